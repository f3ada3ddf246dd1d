/*
 * Base activity that injects its dependencies when created, asks Google Play services to become
 * available, and keeps the injected Otto bus registered only while the activity is resumed.
 */
package com.melvobex.connect.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.common.GoogleApiAvailability
import com.squareup.otto.Bus
import com.melvobex.connect.app.ConnectApp
import javax.inject.Inject

abstract class BaseActivity : AppCompatActivity() {

    @Inject
    lateinit var bus: Bus

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ConnectApp.get(this).component().inject(this)

        // This may show a system dialog when Play services are missing or out of date; its
        // returned task is not observed.
        GoogleApiAvailability.getInstance().makeGooglePlayServicesAvailable(this)
    }

    override fun onResume() {
        super.onResume()
        bus.register(this)
    }

    override fun onPause() {
        super.onPause()
        bus.unregister(this)
    }
}
