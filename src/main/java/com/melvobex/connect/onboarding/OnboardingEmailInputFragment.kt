/*
 * Collects an email address during onboarding and starts sign-in from it. Each edit is pushed into
 * the activity-scoped OnboardingViewModel, whose model stream enables the hero button once the
 * email step is complete. Tapping the button hides the keyboard, shows progress and calls signin
 * in the view's lifecycle scope. On failure the button's progress is turned off, and an
 * ErrorHandler label is shown and the error logged. The toolbar's navigation button restarts
 * onboarding.
 */
package com.melvobex.connect.onboarding

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.melvobex.connect.R
import com.melvobex.connect.app.ConnectApp
import com.melvobex.connect.app.ViewModelFactory
import com.melvobex.connect.error.ErrorHandler
import com.melvobex.connect.onboarding.model.DefaultCredentials
import com.melvobex.connect.onboarding.model.OnboardingViewModel
import com.melvobex.connect.ui.BaseFragment
import com.melvobex.connect.ui.view.BasicToolbar
import com.melvobex.connect.ui.view.HeroButton
import com.melvobex.connect.util.hideKeyboard
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.flow.collect

class OnboardingEmailInputFragment : BaseFragment(R.layout.onboarding_email_input) {

    /**
     * Injected in onCreate and used only when sign-in fails, to build the label shown to the user
     * and to log the exception.
     */
    @Inject lateinit var errorHandler: ErrorHandler
    @Inject lateinit var defaultCredentials: DefaultCredentials

    /**
     * Taken from the hosting activity's provider, so it outlives this fragment's view and is
     * shared with other fragments of that activity.
     */
    private lateinit var viewModel: OnboardingViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ConnectApp.get(requireContext()).component().inject(this)
        viewModel = ViewModelProvider(requireActivity(), ViewModelFactory(requireContext())).get(
            OnboardingViewModel::class.java
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<BasicToolbar>(R.id.toolbar).setNavigationOnClickListener {
            hideKeyboard(requireView().findViewById(R.id.toolbar))
            viewModel.restartOnboarding()
        }

        // Collects only while the view is at least started and stops when the view is destroyed;
        // every emitted model recomputes the button's enabled state.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.observeModel().collect { model ->
                requireView().findViewById<HeroButton>(R.id.heroButton).isEnabled = model.isEmailStepComplete()
            }
        }

        requireView().findViewById<EditText>(R.id.emailInput).setOnLongClickListener {
            onDefaultCredentials()
        }

        requireView().findViewById<HeroButton>(R.id.heroButton).setOnClickListener {
            onHeroButtonClicked()
        }
    }

    override fun onResume() {
        super.onResume()

        requireView().findViewById<TextView>(R.id.emailInput).addResumeTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // Sends the whole current text after each edit, not just the change.
                viewModel.setEmail(editable.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    private fun onHeroButtonClicked() {
        hideKeyboard(requireView().findViewById(R.id.heroButton))
        requireView().findViewById<HeroButton>(R.id.heroButton).showProgress(true)
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // Cancellation is caught first so that an interrupted sign-in shows no error.
            try {
                viewModel.signin()
            } catch (e: CancellationException) {
                // cancelled, nothing to show
            } catch (e: Exception) {
                requireView().findViewById<HeroButton>(R.id.heroButton).showProgress(false)
                showError(errorHandler.getLabel(e))
                errorHandler.logError(e)
            }
        }
    }

    private fun onDefaultCredentials(): Boolean {
        // Returning false leaves the long click unconsumed, so the field's own long-press handling
        // still runs.
        return false
    }
}
