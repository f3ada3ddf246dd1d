/*
 * Asks for confirmation in a dialog, then runs the user manager's logout in the view lifecycle
 * scope while the logout button shows progress. Injection in onCreate runs before onViewCreated
 * wires the button, so the lateinit fields are set before any click can reach them. On failure the
 * progress is cleared and an error label is shown; on cancellation the button is left as it is.
 */
package com.melvobex.connect.profile

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.melvobex.connect.R
import com.melvobex.connect.api.model.TrackingEvent
import com.melvobex.connect.app.ConnectApp
import com.melvobex.connect.error.ErrorHandler
import com.melvobex.connect.tracking.Tracker
import com.melvobex.connect.ui.BaseFragment
import com.melvobex.connect.ui.NeutralAboutStatusBar
import com.melvobex.connect.ui.view.HeroButton
import com.melvobex.connect.user.UserManager
import java.util.concurrent.CancellationException
import javax.inject.Inject

class LogoutFragment : BaseFragment(R.layout.profile_logout), NeutralAboutStatusBar {

    @Inject
    lateinit var errorHandler: ErrorHandler
    @Inject
    lateinit var userManager: UserManager
    @Inject
    lateinit var tracker: Tracker

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This has to run before anything reads the injected fields, or the lateinit access
        // throws.
        ConnectApp[requireContext()].component().inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<HeroButton>(R.id.logoutButton).also {
            it.setOnClickListener { onLogoutClicked() }
        }
    }

    private fun onLogoutClicked() {
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.profile_logout_confirmation)
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.profile_logout_button) { _, _ -> doLogout() }
            .show()
    }

    private fun doLogout() {
        // The event is tracked before logout starts, so it is recorded even when logout then
        // fails.
        tracker.trackEvent(TrackingEvent.Type.LOGOUT_CLICKED)

        requireView().findViewById<HeroButton>(R.id.logoutButton).showProgress(true)
        // launchWhenStarted pauses the block while the view is below the started state and cancels
        // it when the view lifecycle is destroyed, which arrives as the cancellation caught below.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            try {
                userManager.logout()
            } catch (e: CancellationException) {
                // Cancellation is not reported as an error
            } catch (e: Exception) {
                // Any other failure ends the progress and shows a user-facing label first, then
                // the error is logged.
                requireView().findViewById<HeroButton>(R.id.logoutButton).showProgress(false)
                showError(errorHandler.getLabel(e))
                errorHandler.logError(e)
            }
        }
    }
}
