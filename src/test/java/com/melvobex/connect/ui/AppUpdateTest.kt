/*
 * Checks that the activity starts the store's immediate update flow only when the update manager
 * reports an offered version. A first launch with nothing offered starts no activity for a result.
 * The test then sets the offered version to Long.MAX_VALUE, launches again and waits for the
 * started intent, a market details link for this package. After each test the offered version goes
 * back to 0.
 */
package com.melvobex.connect.ui

import android.content.Intent
import com.google.android.play.core.appupdate.AppUpdateManager
import com.melvobex.connect.JobTest
import com.melvobex.connect.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Job 18: an update offered by the store starts the immediate update flow. */
class AppUpdateTest : JobTest() {
    @After
    fun storeOffersNothing() {
        AppUpdateManager.availableVersionCode = 0L
    }

    @Test
    fun anOfferedUpdateStartsTheImmediateFlowOnResume() {
        launch()
        settleOn(R.id.onboardingIntroFragment)
        assertNull(shadowOf(activity).nextStartedActivityForResult)

        AppUpdateManager.availableVersionCode = Long.MAX_VALUE
        launch()
        settle { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(3951, started.requestCode)
        assertEquals(Intent.ACTION_VIEW, started.intent.action)
        assertEquals("market://details?id=${app.packageName}", started.intent.dataString)
    }
}
