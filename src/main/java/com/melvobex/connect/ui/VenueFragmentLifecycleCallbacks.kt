package com.melvobex.connect.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.melvobex.connect.error.crash.CrashReporter

/**
 * Reports every fragment start and stop to the crash reporter by the fragment's class name.
 */
class VenueFragmentLifecycleCallbacks(
    private val crashReporter: CrashReporter
) : FragmentManager.FragmentLifecycleCallbacks() {

    override fun onFragmentStarted(fm: FragmentManager, f: Fragment) {
        crashReporter.onFragmentStarted(f.javaClass.simpleName)
    }

    override fun onFragmentStopped(fm: FragmentManager, f: Fragment) {
        crashReporter.onFragmentStopped(f.javaClass.simpleName)
    }
}
