/*
 * Holds the one required argument, eventId, for the event info screen, and converts it to and from
 * a Bundle under the key "eventId". fromBundle throws instead of using a default when the key is
 * absent.
 */
package com.melvobex.connect.wallet

import android.os.Bundle
import androidx.navigation.NavArgs

data class EventInfoFragmentArgs(
    val eventId: Long
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putLong("eventId", this.eventId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EventInfoFragmentArgs {
            bundle.classLoader = EventInfoFragmentArgs::class.java.classLoader
            val __eventId : Long
            // The key is checked first because getLong returns 0 for a missing key, which would
            // look the same as a real id of 0.
            if (bundle.containsKey("eventId")) {
                __eventId = bundle.getLong("eventId")
            } else {
                throw IllegalArgumentException("Required argument \"eventId\" is missing and does not have an android:defaultValue")
            }
            return EventInfoFragmentArgs(__eventId)
        }
    }
}
