/*
 * Drives the screen where the user enters the phone verification code, using an
 * OnboardingViewModel shared across the activity. View setup bolds the validated phone in the
 * intro text and shows the reset-phone link only for SMS sign-in. A watcher added on resume passes
 * every edit to bindHeroButton. Once the code is valid, bindHeroButton enables the hero button and
 * clicks it itself, so a complete code submits without a tap. onHeroClicked validates the code in
 * a view-lifecycle coroutine and, on failure, clears the input, shows an error and reopens the
 * keyboard.
 */
package com.melvobex.connect.onboarding

import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.melvobex.connect.R
import com.melvobex.connect.api.model.SigninType
import com.melvobex.connect.app.ConnectApp
import com.melvobex.connect.app.ViewModelFactory
import com.melvobex.connect.error.ErrorHandler
import com.melvobex.connect.onboarding.model.DefaultCredentials
import com.melvobex.connect.onboarding.model.OnboardingViewModel
import com.melvobex.connect.onboarding.view.PincodeView
import com.melvobex.connect.ui.BaseFragment
import com.melvobex.connect.ui.view.BasicToolbar
import com.melvobex.connect.ui.view.HeroButton
import com.melvobex.connect.util.Formatter
import com.melvobex.connect.util.hideKeyboard
import com.melvobex.connect.util.showKeyboard
import com.melvobex.connect.util.underline
import retrofit2.HttpException
import java.util.concurrent.CancellationException
import javax.inject.Inject

class OnboardingPhoneCodeFragment : BaseFragment(R.layout.onboarding_phone_code) {
    @Inject
    lateinit var errorHandler: ErrorHandler
    @Inject
    lateinit var defaultCredentials: DefaultCredentials

    private lateinit var viewModel: OnboardingViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection must run first, since errorHandler and defaultCredentials are lateinit and
        // throw if read before it.
        ConnectApp[requireContext()].component().inject(this)

        // Scoping the provider to requireActivity() gives every fragment of this activity the same
        // view model, so values such as validatedPhone carry over from earlier steps.
        viewModel = ViewModelProvider(requireActivity(), ViewModelFactory(requireContext()))
            .get(OnboardingViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<BasicToolbar>(R.id.toolbar).setNavigationOnClickListener {
            requireView().findViewById<View>(R.id.toolbar).hideKeyboard()

            viewModel.restartOnboarding()
        }

        val phone = viewModel.validatedPhone
        val introText = getString(R.string.onboarding_code_phone_intro, phone ?: "")
        val spannableIntroText = SpannableString(introText)
        // The bold span covers the first occurrence of the phone in the formatted text; if
        // "+15551234" starts at index 22, the span runs from 22 to 31. With no phone, the
        // placeholder gets an empty string and no span is set.
        if (phone != null) {
            spannableIntroText.setSpan(
                Formatter.SPAN_BOLD,
                spannableIntroText.indexOf(phone),
                spannableIntroText.indexOf(phone) + phone.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        requireView().findViewById<TextView>(R.id.codePhoneText).text = spannableIntroText

        requireView().findViewById<PincodeView>(R.id.codePhoneInput).setOnLongClickListener {
            // Returning false leaves the long click unconsumed, so default long-press handling
            // still runs.
            onDefaultCredentials()
        }

        // This first bind covers any code already in the input before the watcher from onResume
        // exists.
        bindHeroButton(requireView().findViewById<PincodeView>(R.id.codePhoneInput).text.toString())
        requireView().findViewById<HeroButton>(R.id.heroButton).setOnClickListener {
            onHeroClicked()
        }

        // The reset-phone link is shown only for SMS sign-in.
        requireView().findViewById<TextView>(R.id.resetPhoneButton).visibility =
            if (viewModel.observeModel().value.signinResponse?.signinType == SigninType.SMS) {
                View.VISIBLE
            } else {
                View.GONE
            }
        requireView().findViewById<TextView>(R.id.resetPhoneButton).underline(true)
        requireView().findViewById<TextView>(R.id.resetPhoneButton).setOnClickListener {
            viewModel.askResetPhone()
        }
    }

    private fun onDefaultCredentials(): Boolean {
        return false
    }

    override fun onResume() {
        super.onResume()

        requireView().findViewById<TextView>(R.id.codePhoneInput).addResumeTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    bindHeroButton(s.toString())
                }
            }
        )

        requireView().findViewById<EditText>(R.id.codePhoneInput).showKeyboard()
    }

    private fun bindHeroButton(code: String) {
        // A valid code leads to a programmatic click that runs onHeroClicked exactly like a tap,
        // but only while the button isn't activated; an invalid code just disables the button.
        if (viewModel.isPincodeValid(code)) {
            if (!requireView().findViewById<HeroButton>(R.id.heroButton).isActivated) {
                requireView().findViewById<HeroButton>(R.id.heroButton).isEnabled = true
                requireView().findViewById<HeroButton>(R.id.heroButton).performClick()
            }
        } else {
            requireView().findViewById<HeroButton>(R.id.heroButton).isEnabled = false
        }
    }

    private fun onHeroClicked() {
        requireView().findViewById<View>(R.id.heroButton).hideKeyboard()

        requireView().findViewById<HeroButton>(R.id.heroButton).showProgress(true)
        // launchWhenStarted suspends the block while the view lifecycle is below STARTED, and the
        // view lifecycle scope cancels it when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            try {
                viewModel.validatePhoneCode(
                    requireView().findViewById<PincodeView>(R.id.codePhoneInput).text.toString()
                )
                // Clearing the input also fires the text watcher, which re-runs bindHeroButton on
                // the emptied code.
                requireView().findViewById<PincodeView>(R.id.codePhoneInput).text = null
            } catch (ignored: CancellationException) {
            } catch (error: Exception) {
                // Cancellation is swallowed without any message; every other exception lands here.
                requireView().findViewById<PincodeView>(R.id.codePhoneInput).text = null
                requireView().findViewById<HeroButton>(R.id.heroButton).showProgress(false)
                showError(errorHandler.getLabel(error))

                // An HttpException with code 400 is not logged, while a 500 response or a network
                // exception goes to logError.
                if (error !is HttpException || error.code() != 400) {
                    errorHandler.logError(error)
                }

                requireView().findViewById<EditText>(R.id.codePhoneInput).showKeyboard()
            }
        }
    }
}
