/*
 * Walks the onboarding flow through the real screens. Each test launches the main activity, taps
 * and types into views by id, and waits with settle or settleOn for the destination or condition
 * it expects. Codes come from the test server's outbox of sent emails and texts, and created users
 * are checked on server.users. The tests cover a new user's full path with a wrong code, resend,
 * emailed link, phone and profile. They also cover an optional phone, a phone hint kept out of
 * crash reports, watcher counts on the phone field, a known user on a new device, a phone reset
 * and back navigation.
 */
package com.melvobex.connect.onboarding

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.children
import androidx.room.Room
import androidx.viewpager.widget.ViewPager
import com.google.android.gms.auth.api.credentials.Credential
import com.melvobex.connect.JobTest
import com.melvobex.connect.R
import com.melvobex.connect.room.VenueDatabase
import io.sentry.Sentry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/** Jobs 2–4: onboarding through the real screens against the replacement backend. */
class OnboardingTest : JobTest() {
    private val newEmail = "new.user@example.com"
    private val knownEmail = "an.peeters@example.com"

    private fun <T : View> view(id: Int): T = activity.findViewById(id)
    private fun tap(id: Int) = view<View>(id).performClick()
    private fun type(id: Int, text: String) = view<EditText>(id).setText(text)
    private fun heroEnabled() = view<View>(R.id.heroBackground).isEnabled
    /**
     * Takes the latest code sent to that address or number; the !! fails the test if that message
     * had no code.
     */
    private fun code(to: String) = server.outbox.last { it.to == to }.code!!
    /**
     * Gives a code that cannot match the real one: 1111 when the real code is 0000, otherwise
     * 0000.
     */
    private fun wrong(code: String) = if (code == "0000") "1111" else "0000"
    /**
     * A message counts as shown when any child of the message wrapper has a text view with exactly
     * that text.
     */
    private fun shown(text: String) = view<ViewGroup>(R.id.messageWrapper).children.any { it.findViewById<TextView>(R.id.messageText)?.text == text }

    /** From the intro to the email code screen (or the SMS code screen of a user with a phone). */
    private fun enterEmail(email: String, codeScreen: Int = R.id.onboardingEmailCodeFragment) {
        launch()
        settleOn(R.id.onboardingIntroFragment)
        tap(R.id.heroButton)
        settleOn(R.id.onboardingEmailInputFragment)
        type(R.id.emailInput, email)
        // The hero button is enabled only once the email passes validation, so it is awaited
        // before tapping.
        settle { heroEnabled() }
        tap(R.id.heroButton)
        settleOn(codeScreen)
    }

    // Job 2
    @Test
    fun newUserOnboardsToTheWallet() {
        launch()
        settleOn(R.id.onboardingIntroFragment)
        view<ViewPager>(R.id.viewPager).currentItem = 1
        tap(R.id.heroButton)
        settleOn(R.id.onboardingEmailInputFragment)
        // An address without a top-level domain must keep the button disabled; settle with true
        // lets validation run first.
        type(R.id.emailInput, "new.user@example")
        settle { true }
        assertFalse(heroEnabled())
        type(R.id.emailInput, newEmail)
        settle { heroEnabled() }
        tap(R.id.heroButton)
        settleOn(R.id.onboardingEmailCodeFragment)
        type(R.id.codeEmailInput, wrong(code(newEmail)))
        settle { shown("The code is not correct.") }
        tap(R.id.resendButton)
        settle { shown(activity.getString(R.string.onboarding_resend_success)) }
        // the emailed link, opened while the app runs: MainActivity (singleTop) gets it in onNewIntent
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://connect.melvobex.com/app/authenticate/${code(newEmail)}"))
        // onNewIntent is protected, so reflection delivers the link to the running activity.
        ReflectionHelpers.callInstanceMethod<Unit>(activity, "onNewIntent", ClassParameter.from(Intent::class.java, link))
        settleOn(R.id.onboardingPhoneInputFragment)
        // The skip button is gone because the server does not mark the phone optional here.
        assertEquals(View.GONE, view<View>(R.id.skipButton).visibility)
        type(R.id.phoneInput, "+32 470 99 88 77")
        settle { heroEnabled() }
        tap(R.id.heroButton)
        settleOn(R.id.onboardingPhoneCodeFragment)
        // The code is looked up by the number without spaces, the form the server received;
        // entering it moves on with no button tap.
        type(R.id.codePhoneInput, code("+32470998877"))
        settleOn(R.id.onboardingProfileFragment)
        type(R.id.firstNameInput, "Nele")
        type(R.id.lastNameInput, "Nieuw")
        settle { true }
        // Names alone are not enough; the terms box must also be checked.
        assertFalse(heroEnabled())
        view<CheckBox>(R.id.termsCheckbox).isChecked = true
        settle { heroEnabled() }
        tap(R.id.heroButton)
        settleOn(R.id.onboardingDoneFragment)
        // The done screen moves on to the wallet by itself.
        settleOn(R.id.walletListFragment)
        val user = server.users.last()
        assertEquals(listOf(newEmail, "Nele", "Nieuw", "+32470998877"), listOf(user["email"], user["firstname"], user["lastname"], user["phone"]))
        assertTrue(app.userManager.isLoggedIn())
        // Opens the app's Room database named "venue" directly, with main-thread queries allowed,
        // and reads the queued tracking batch.
        val tracked = Room.databaseBuilder(app, VenueDatabase::class.java, "venue").allowMainThreadQueries().build()
            .trackingEventDao().getEventBatch().map { it.type.value }.filter { it.startsWith("onboarding") }
        // Exactly these three onboarding events are queued, in this order.
        assertEquals(listOf("onboarding_email_authenticated", "onboarding_sms_authenticated", "onboarding_done"), tracked)
    }

    @Test
    fun optionalPhoneIsSkippedToTheProfile() {
        // With the phone optional on the server, the phone screen shows the optional title and a
        // skip button.
        server.settings.phoneOptional = true
        enterEmail(newEmail)
        type(R.id.codeEmailInput, code(newEmail))
        settleOn(R.id.onboardingPhoneInputFragment)
        assertEquals(activity.getString(R.string.onboarding_phonenumberoptional_title), view<TextView>(R.id.phoneInputTitle).text)
        tap(R.id.skipButton)
        settleOn(R.id.onboardingProfileFragment)
        // Skipping leaves the new user with no phone on the server.
        assertNull(server.users.last()["phone"])
    }

    @Test
    fun acceptedPhoneHintFillsTheFieldButStaysOutOfCrashReports() {
        enterEmail(newEmail)
        type(R.id.codeEmailInput, code(newEmail))
        settleOn(R.id.onboardingPhoneInputFragment)
        // Feeds a credential result into the current fragment, as the phone hint picker would
        // return it.
        current!!.onActivityResult(3627, Activity.RESULT_OK, Intent().putExtra(Credential.EXTRA_KEY, Credential("+32470998877")))
        assertEquals("+32 470 99 88 77", view<EditText>(R.id.phoneInput).text.toString())
        Sentry.captureMessage("report")
        // A fresh report is awaited, so the check below covers reports sent after the hint; none
        // may contain the number's digits.
        settle { server.sentryReports.any { "report" in it.body } }
        assertFalse(server.sentryReports.any { "470998877" in it.body })
    }

    @Test
    fun phoneFieldKeepsOneFormatterAndOneSaverAcrossResumes() {
        enterEmail(newEmail)
        type(R.id.codeEmailInput, code(newEmail))
        settleOn(R.id.onboardingPhoneInputFragment)
        // The watcher count before leaving must equal the count after returning, so resuming adds
        // no second formatter or saver.
        val watchers = shadowOf(view<EditText>(R.id.phoneInput)).watchers.size
        leaveAndReturn()
        assertEquals(watchers, shadowOf(view<EditText>(R.id.phoneInput)).watchers.size)
        type(R.id.phoneInput, "+32470998877")
        // Typed digits are regrouped by the single formatter.
        assertEquals("+32 470 99 88 77", view<EditText>(R.id.phoneInput).text.toString())
        settle { heroEnabled() }
    }

    // Job 3
    @Test
    fun knownUserIsWelcomedOnANewDevice() {
        enterEmail(knownEmail, R.id.onboardingPhoneCodeFragment)
        // The number is shown masked, with only the country code and last two digits visible.
        assertTrue(view<TextView>(R.id.codePhoneText).text.contains("+32*******56"))
        type(R.id.codePhoneInput, wrong(code("+32470123456")))
        settle { shown("The code is not correct.") }
        type(R.id.codePhoneInput, code("+32470123456"))
        settleOn(R.id.onboardingWelcomeNewDeviceFragment)
        assertEquals("Welcome back, An!", view<TextView>(R.id.titleView).text)
        tap(R.id.radioOptionNo)
        // Choosing no keeps the button disabled; choosing yes enables it.
        assertFalse(heroEnabled())
        tap(R.id.radioOptionYes)
        tap(R.id.heroButton)
        settleOn(R.id.onboardingDoneFragment)
        assertEquals("You are all set, An!", view<TextView>(R.id.endTextView).text)
        settleOn(R.id.walletListFragment)
    }

    @Test
    fun resetPhoneSignsInByEmail() {
        enterEmail(knownEmail, R.id.onboardingPhoneCodeFragment)
        tap(R.id.resetPhoneButton)
        settleOn(R.id.onboardingResetPhoneFragment)
        tap(R.id.heroButton)
        settleOn(R.id.onboardingEmailCodeFragment)
        type(R.id.codeEmailInput, code(knownEmail))
        settleOn(R.id.onboardingWelcomeNewDeviceFragment)
        // Resetting clears the phone the server stored for the known user.
        assertNull(server.users.first { it["email"] == knownEmail }["phone"])
    }

    // Job 4
    @Test
    fun backRestartsOnboardingAndClosesTheAppOnTheIntro() {
        enterEmail(newEmail)
        type(R.id.codeEmailInput, code(newEmail))
        settleOn(R.id.onboardingPhoneInputFragment)
        // Back from the phone screen returns to the intro and drops the session the email code
        // opened.
        activity.onBackPressed()
        settleOn(R.id.onboardingIntroFragment)
        assertFalse(app.userManager.isLoggedIn())
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        // A second back on the intro finishes the activity.
        assertTrue(activity.isFinishing)
    }
}
