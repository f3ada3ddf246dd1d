/*
 * Drives the profile screen's four tabs: history at index 0, account at 1, app info at 2 and
 * logout at 3, all on a kept session. The first test reads the name and email, saves a new first
 * name and waits for it on the server and in the header, opens the terms link, follows a history
 * entry to the wallet detail and back, and then logs out. The other tests check when the save
 * button is enabled, and that confirming logout clears the session even while the server is
 * stopped.
 */
package com.melvobex.connect.profile

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.melvobex.connect.JobTest
import com.melvobex.connect.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Job 11: the profile with its history, account, app info and logout tabs. */
class ProfileTest : JobTest() {

    /**
     * current must be a fragment; the non-null assertion throws otherwise.
     */
    private val profile: Fragment get() = current!!

    /**
     * Views are looked up inside the profile fragment's own view rather than the whole activity.
     */
    private fun <T : View> find(id: Int): T = profile.requireView().findViewById(id)

    private fun openProfile() {
        keptSession()
        launch()
        settleOn(R.id.walletListFragment)
        activity.findViewById<View>(R.id.profileFragment).performClick()
        settleOn(R.id.profileFragment)
    }

    private fun openTab(index: Int) {
        // The tab's view is clicked, as a tap would be, rather than selecting the tab
        // programmatically.
        find<TabLayout>(R.id.tabLayout).getTabAt(index)!!.view.performClick()
        settle { true }
    }

    private fun logoutDialog(): AlertDialog {
        openTab(3)
        find<View>(R.id.logoutButton).performClick()
        // Logging out is expected to show a confirmation dialog, which the caller answers through
        // its buttons.
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    @Test
    fun profileShowsTheUserHistoryAccountAndInfoAndLogsOut() {
        openProfile()
        settle { find<TextView>(R.id.nameView).text == "Jan de Vries" }
        assertEquals("jan.devries@example.com", find<TextView>(R.id.emailView).text)
        // With no avatar set, the image view shows the default avatar drawable resource.
        assertEquals(R.drawable.ic_avatar_black100_100dp, shadowOf(find<ImageView>(R.id.imageView).drawable).createdFromResId)

        openTab(1)
        assertEquals(View.VISIBLE, find<View>(R.id.accountMiddleNameInput).visibility)
        find<EditText>(R.id.accountFirstNameInput).setText("Johan")
        find<View>(R.id.heroButton).performClick()
        // The save reaches the server user with id 1002 first; the header is then expected to show
        // the new full name.
        settle { server.users.first { it["id"] == 1002L }["firstname"] == "Johan" }
        settle { find<TextView>(R.id.nameView).text == "Johan de Vries" }
        assertEquals("Johan", app.userManager.observeUser().value.firstName)

        openTab(2)
        find<View>(R.id.termsButton).performClick()
        // The terms button is expected to start an ACTION_VIEW intent for the terms address, which
        // Robolectric records instead of opening.
        val link = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, link.action)
        assertEquals("https://connect.melvobex.com/terms", link.dataString)

        openTab(0)
        val history = find<RecyclerView>(R.id.recyclerView)
        // The history list holds one entry, and tapping it leads to that event's wallet detail.
        settle { history.childCount == 1 }
        history.getChildAt(0).performClick()
        settleOn(R.id.walletDetailFragment)
        settle { activity.findViewById<TextView>(R.id.eventNameView).text == "Summer Festival" }
        activity.onBackPressed()
        settleOn(R.id.profileFragment)

        // The test waits until a push token is registered, so that its removal on logout can be
        // seen.
        settle { server.pushTokens.isNotEmpty() }
        logoutDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settleOn(R.id.onboardingIntroFragment)
        assertTrue(server.pushTokens.isEmpty())
        assertFalse(app.userManager.isLoggedIn())
        // Logging out must leave the "connect_cache" shared preferences empty.
        assertEquals(emptyMap<String, Any>(), app.getSharedPreferences("connect_cache", 0).all)
    }

    @Test
    fun accountSaveNeedsFirstAndLastName() {
        openProfile()
        openTab(1)
        // The enabled state is read from heroBackground inside the hero button.
        val save = find<View>(R.id.heroButton).findViewById<View>(R.id.heroBackground)
        // A whitespace-only last name disables saving, an empty middle name does not, and an empty
        // first name disables it again.
        find<EditText>(R.id.accountLastNameInput).setText("  ")
        settle { !save.isEnabled }
        find<EditText>(R.id.accountLastNameInput).setText("Maes")
        find<EditText>(R.id.accountMiddleNameInput).setText("")
        settle { save.isEnabled }
        find<EditText>(R.id.accountFirstNameInput).setText("")
        settle { !save.isEnabled }
    }

    @Test
    fun logoutAsksFirstAndClearsTheSessionEvenWhenTheBackendIsUnreachable() {
        openProfile()
        // The negative button dismisses the dialog, leaving the user on the profile and still
        // logged in.
        logoutDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        settle { true }
        assertEquals(R.id.profileFragment, screen)
        assertTrue(app.userManager.isLoggedIn())

        // With the server stopped, confirming logout still ends the session and clears the cache.
        server.stop()
        logoutDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settleOn(R.id.onboardingIntroFragment)
        assertFalse(app.userManager.isLoggedIn())
        assertEquals(emptyMap<String, Any>(), app.getSharedPreferences("connect_cache", 0).all)
    }
}
