/*
 * Drives the email-code step of onboarding: the user types a pincode, and once the view model
 * reports it valid the hero button is enabled and clicked, which submits it through
 * validateEmailCode. Taps on the button also submit, and a resend link calls signin again. Both
 * calls run as coroutines on the view lifecycle and share one error path that clears the input,
 * stops the progress, shows a label and logs. The text watcher is added in onResume, so typed
 * input only re-checks the code after that point.
 */
package com.melvobex.connect.onboarding

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.melvobex.connect.R
import com.melvobex.connect.app.ConnectApp
import com.melvobex.connect.app.ViewModelFactory
import com.melvobex.connect.error.ErrorHandler
import com.melvobex.connect.onboarding.model.DefaultCredentials
import com.melvobex.connect.onboarding.model.OnboardingViewModel
import com.melvobex.connect.ui.BaseFragment
import com.melvobex.connect.util.hideKeyboard
import com.melvobex.connect.util.showKeyboard
import com.melvobex.connect.util.showMessage
import com.melvobex.connect.util.textWithEmail
import com.melvobex.connect.util.underline
import kotlinx.android.synthetic.main.onboarding_email_code.*
import retrofit2.HttpException
import java.util.concurrent.CancellationException
import javax.inject.Inject

class OnboardingEmailCodeFragment : BaseFragment(R.layout.onboarding_email_code) {

    private lateinit var viewModel: OnboardingViewModel

    @Inject lateinit var errorHandler: ErrorHandler
    @Inject lateinit var defaultCredentials: DefaultCredentials

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ConnectApp.get(requireContext()).component().inject(this)
        // Scoped to the activity, not this fragment, so state such as email is shared with other
        // fragments of the same activity.
        viewModel = ViewModelProvider(requireActivity(), ViewModelFactory(requireContext())).get(
                OnboardingViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar.setNavigationOnClickListener {
            toolbar.hideKeyboard()
            viewModel.restartOnboarding()
        }
        // A null email falls back to an empty string so the intro text still renders.
        codeEmailText.textWithEmail(R.string.onboarding_pincode_intro, viewModel.email ?: "")
        resendButton.underline(true)
        resendButton.setOnClickListener { resendPincode() }
        codeEmailInput.setOnLongClickListener { onDefaultCredentials() }
        // This runs before heroButton gets its click listener below, so a valid prefilled code
        // only enables the button here and does not submit.
        bindHeroButton(codeEmailInput.text.toString())
        heroButton.setOnClickListener { onHeroClicked() }
    }

    private fun resendPincode() {
        heroButton.showProgress(true)
        // launchWhenStarted holds the block until the view is at least started, and the view
        // lifecycle cancels it when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            try {
                viewModel.signin()
                // The input is cleared on both success and failure, so an old code is never
                // resubmitted after a resend.
                codeEmailInput.setText(null)
                heroButton.showProgress(false)
                heroButton.showMessage(getString(R.string.onboarding_resend_success))
            } catch (e: CancellationException) {
            } catch (e: Exception) {
                codeEmailInput.setText(null)
                heroButton.showProgress(false)
                showError(errorHandler.getLabel(e))
                errorHandler.logError(e)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        codeEmailInput.addResumeTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                bindHeroButton(editable.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        codeEmailInput.showKeyboard()
    }

    private fun bindHeroButton(pincode: String) {
        if (viewModel.isPincodeValid(pincode)) {
            // isActivated guards the automatic click, so an activated button is not clicked again
            // when the text changes.
            if (!heroButton.isActivated) {
                heroButton.isEnabled = true
                // Triggers onHeroClicked through the listener, so typing a valid code such as a
                // full pincode submits without a tap.
                heroButton.performClick()
            }
        } else {
            heroButton.isEnabled = false
        }
    }

    private fun onHeroClicked() {
        heroButton.hideKeyboard()
        heroButton.showProgress(true)
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            try {
                viewModel.validateEmailCode(codeEmailInput.text.toString())
                codeEmailInput.setText(null)
            } catch (e: CancellationException) {
            } catch (e: Exception) {
                codeEmailInput.setText(null)
                heroButton.showProgress(false)
                showError(errorHandler.getLabel(e))
                // A 400 response is still shown to the user but skipped when logging, while every
                // other failure is logged.
                if (!(e is HttpException && e.code() == ErrorHandler.CODE_400_BAD_REQUEST)) {
                    errorHandler.logError(e)
                }
                // The keyboard is reopened so the user can type the code again after the field is
                // cleared.
                codeEmailInput.showKeyboard()
            }
        }
    }

    /**
     * Sets the input text; after onResume the watcher re-checks it and may submit it
     * automatically.
     */
    fun setCode(code: String) {
        codeEmailInput.setText(code)
    }

    private fun onDefaultCredentials(): Boolean {
        return false
    }
}
