/*
 * Shows the last onboarding screen: it greets the loaded user by first name, then on each start
 * refreshes the wallet through the OnboardingViewModel kept by the activity. After a successful
 * refresh it plays the layout's motion transition one second later and completes onboarding after
 * two seconds. If the refresh fails, it logs the error, shows its label and restarts onboarding
 * after three seconds.
 */
package com.melvobex.connect.onboarding

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.melvobex.connect.R
import com.melvobex.connect.app.ConnectApp
import com.melvobex.connect.app.ViewModelFactory
import com.melvobex.connect.error.ErrorHandler
import com.melvobex.connect.onboarding.model.OnboardingViewModel
import com.melvobex.connect.ui.BaseFragment
import com.melvobex.connect.user.UserManager
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.Job

class OnboardingDoneFragment : BaseFragment(R.layout.onboarding_done) {

    @Inject
    lateinit var  userManager: UserManager

    @Inject
    lateinit var errorHandler: ErrorHandler

    /**
     * Set in onCreate; its state is shared by any fragment that asks the same activity for
     * OnboardingViewModel.
     */
    private lateinit var viewModel: OnboardingViewModel

    /**
     * Job of the latest refresh run; null until the first onStart.
     */
    private var refresh: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onViewCreated, which reads userManager; an unset lateinit field would
        // throw there.
        ConnectApp.get(requireContext()).component().inject(this)
        viewModel = ViewModelProvider(requireActivity(), ViewModelFactory(requireContext())).get(OnboardingViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Requires a user to be loaded already.
        view.findViewById<TextView>(R.id.endTextView).text = getString(R.string.onboarding_done_after, userManager.observeUser().value.firstName)
    }

    override fun onStart() {
        super.onStart()
        // Each start runs this again (onStop drops the posted steps), in place of the run of the
        // start before, which may still be paused in refreshWallet.
        refresh?.cancel()
        refresh = viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            try {
                viewModel.refreshWallet()
                // Both delays count from when refreshWallet returns, so the transition plays at
                // about 1000 ms and onboarding completes at about 2000 ms; view?. skips the
                // transition if the view is already gone.
                handler.postDelayed({view?.findViewById<MotionLayout>(R.id.motionLayout)?.transitionToEnd()}, 1000)
                handler.postDelayed({viewModel.completeOnboarding()}, 2000)
            } catch (e: CancellationException) {
                // cancelled
            } catch (e: Exception) {
                // Any failure other than cancellation lands here, so a cancelled run is neither
                // logged nor shown as an error.
                errorHandler.logError(e)
                showError(errorHandler.getLabel(e))
                // The restart is posted 3000 ms after the error is shown.
                handler.postDelayed({viewModel.restartOnboarding()}, 3000)
            }
        }
    }
}
