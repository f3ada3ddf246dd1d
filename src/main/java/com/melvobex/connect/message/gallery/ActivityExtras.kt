/*
 * Supplies the activity's intent extras as a Bundle, throwing IllegalStateException when the
 * intent or its extras are null.
 */
package com.melvobex.connect.message.gallery

import android.app.Activity
import android.os.Bundle

internal class ActivityExtras(private val activity: Activity) : () -> Bundle {
    override fun invoke(): Bundle {
        val activityIntent = activity.intent
            ?: throw IllegalStateException("Activity $activity has a null Intent")
        return activityIntent.extras
            ?: throw IllegalStateException("Activity $activity has null extras in $activityIntent")
    }
}
