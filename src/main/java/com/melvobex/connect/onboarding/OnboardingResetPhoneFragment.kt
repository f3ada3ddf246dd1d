/*
 * Shows the reset-phone onboarding screen: it fills its text with the email held by the shared
 * OnboardingViewModel, and the hero button runs signin(true) in a coroutine. The toolbar's
 * navigation button hides the keyboard and calls restartOnboarding. Injection and view-model
 * lookup happen in onCreate, so they are ready before any listener set in onViewCreated can fire.
 */
package com.melvobex.connect.onboarding

import android.os.Bundle
import android.view.View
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
import com.melvobex.connect.util.textWithEmail
import java.util.concurrent.CancellationException
import javax.inject.Inject

class OnboardingResetPhoneFragment : BaseFragment(R.layout.onboarding_reset_phone) {

    @Inject
    lateinit var errorHandler: ErrorHandler

    /**
     * Fetched with the activity as owner, so every fragment of the same activity that asks this
     * way shares one instance and its state.
     */
    private lateinit var viewModel: OnboardingViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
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

        // A null email is replaced by an empty string, so textWithEmail always receives a non-null
        // value.
        requireView().findViewById<TextView>(R.id.textView).textWithEmail(
            R.string.onboarding_reset_phone_text,
            viewModel.email ?: ""
        )

        requireView().findViewById<HeroButton>(R.id.heroButton).setOnClickListener {
            onHeroButtonClicked()
        }
    }

    private fun onHeroButtonClicked() {
        requireView().findViewById<HeroButton>(R.id.heroButton).showProgress(true)

        // launchWhenStarted holds the block until the view is at least STARTED, and the scope is
        // cancelled when the view is destroyed. After a successful sign-in the progress stays on,
        // because only the failure branch turns it off.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // The cancellation catch must come before the Exception catch because
            // CancellationException is itself an Exception. Otherwise a cancelled call would reach
            // requireView() after the view is gone.
            try {
                viewModel.signin(true)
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
