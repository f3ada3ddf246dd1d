/*
 * Shows the welcome-new-device onboarding screen, with its title and question built from the user
 * held by the activity-shared OnboardingViewModel. The hero button is enabled only while the "yes"
 * radio option is checked. A tap shows progress and runs moveToNextOnboardingStep in a view-scoped
 * coroutine; failures restore the button, show a label and log the error. The toolbar's navigation
 * button hides the keyboard and restarts onboarding.
 */
package com.melvobex.connect.onboarding

import android.os.Bundle
import android.view.View
import android.widget.RadioGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.melvobex.connect.R
import com.melvobex.connect.app.ConnectApp
import com.melvobex.connect.app.ViewModelFactory
import com.melvobex.connect.error.ErrorHandler
import com.melvobex.connect.onboarding.model.OnboardingViewModel
import com.melvobex.connect.ui.BaseFragment
import com.melvobex.connect.ui.view.BasicToolbar
import com.melvobex.connect.ui.view.HeroButton
import com.melvobex.connect.util.hideKeyboard
import java.util.concurrent.CancellationException
import javax.inject.Inject

class OnboardingWelcomeNewDeviceFragment : BaseFragment(R.layout.onboarding_welcome_new_device) {

    @Inject
    lateinit var errorHandler: ErrorHandler

    private lateinit var viewModel: OnboardingViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before errorHandler is read, which first happens in the coroutine started by a
        // hero tap.
        ConnectApp.get(requireContext()).component().inject(this)

        viewModel = ViewModelProvider(
            requireActivity(),
            ViewModelFactory(requireContext())
        ).get(OnboardingViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<BasicToolbar>(R.id.toolbar).setNavigationOnClickListener {
            hideKeyboard(requireView().findViewById(R.id.toolbar))
            viewModel.restartOnboarding()
        }

        requireView().findViewById<HeroButton>(R.id.heroButton).setOnClickListener {
            onHeroClicked()
        }

        // User is read once while the view is built, so a later change to viewModel.user does not
        // update either text until the view is recreated.
        val user = viewModel.user

        requireView().findViewById<TextView>(R.id.titleView).text =
            getString(R.string.onboarding_welcomenewdevice_title, user.firstName)
        requireView().findViewById<TextView>(R.id.questionView).text =
            getString(R.string.onboarding_welcomenewdevice_question, user.label)
    }

    override fun onResume() {
        super.onResume()

        // Set again on each resume. Checking any option other than radioOptionYes disables the
        // button, and so does clearing the group, whose checkedId is then -1.
        requireView().findViewById<RadioGroup>(R.id.radioGroup).setOnCheckedChangeListener { _, checkedId ->
            requireView().findViewById<HeroButton>(R.id.heroButton).isEnabled = checkedId == R.id.radioOptionYes
        }
    }

    private fun onHeroClicked() {
        requireView().findViewById<HeroButton>(R.id.heroButton).showProgress(true)

        // Cancellation is swallowed without touching the view, because the view may already be
        // destroyed. It is caught first since it is an Exception subclass. On success the progress
        // is left on.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            try {
                viewModel.moveToNextOnboardingStep()
            } catch (e: CancellationException) {
                // Do nothing
            } catch (e: Exception) {
                requireView().findViewById<HeroButton>(R.id.heroButton).showProgress(false)
                showError(errorHandler.getLabel(e))
                errorHandler.logError(e)
            }
        }
    }
}
