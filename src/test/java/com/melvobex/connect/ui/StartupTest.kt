/*
 * Checks where a launch lands: the onboarding intro with no session, the wallet list with a kept
 * session and its user restored, and the update-required screen once the backend's settings carry
 * the minimum app version set here.
 */
package com.melvobex.connect.ui

import com.melvobex.connect.JobTest
import com.melvobex.connect.R
import org.junit.Assert.assertEquals
import org.junit.Test

/** Job 1: the start routes by app state. */
class StartupTest : JobTest() {

    @Test
    fun freshStartShowsTheOnboardingIntro() {
        launch()
        settleOn(R.id.onboardingIntroFragment)
    }

    @Test
    fun keptSessionOpensTheWalletWithTheUserRestored() {
        keptSession()
        launch()
        settleOn(R.id.walletListFragment)
        assertEquals("jan.devries@example.com", app.userManager.observeUser().value.email)
    }

    @Test
    fun backendAskingForAnUpdateShowsTheUpdateScreen() {
        keptSession()
        server.settings.minAppVersion = 213211451
        launch()
        settleOn(R.id.updateRequiredFragment)
    }
}
