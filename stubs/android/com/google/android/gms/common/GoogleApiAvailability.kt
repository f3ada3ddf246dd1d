// Stand-in for Google Play services' availability check: these machines have no Play services
// app, so this stand-in plays its part and reports it present and current.
package com.google.android.gms.common

import android.app.Activity
import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class GoogleApiAvailability private constructor() {

    fun isGooglePlayServicesAvailable(context: Context): Int = ConnectionResult.SUCCESS

    // Nothing to install or update: the stand-in is always available.
    fun makeGooglePlayServicesAvailable(activity: Activity): Task<Void> = Tasks.forResult(null)

    companion object {
        // The client library version the served play-services-basement reports.
        @JvmField
        val GOOGLE_PLAY_SERVICES_VERSION_CODE = GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE

        private val instance = GoogleApiAvailability()

        @JvmStatic
        fun getInstance() = instance
    }
}
