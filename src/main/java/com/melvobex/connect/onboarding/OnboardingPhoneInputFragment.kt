package com.melvobex.connect.onboarding

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.Credentials
import com.google.android.gms.auth.api.credentials.HintRequest
import com.google.android.material.button.MaterialButton
import com.melvobex.connect.R
import com.melvobex.connect.app.ConnectApp
import com.melvobex.connect.app.ViewModelFactory
import com.melvobex.connect.error.ErrorHandler
import com.melvobex.connect.error.crash.CrashReporter
import com.melvobex.connect.onboarding.model.DefaultCredentials
import com.melvobex.connect.onboarding.model.OnboardingModel
import com.melvobex.connect.onboarding.model.OnboardingViewModel
import com.melvobex.connect.ui.BaseFragment
import com.melvobex.connect.ui.view.BasicToolbar
import com.melvobex.connect.ui.view.HeroButton
import com.melvobex.connect.util.Formatter
import com.melvobex.connect.util.hideKeyboard
import com.melvobex.connect.util.openUri
import com.melvobex.connect.util.textWithEmail
import com.melvobex.connect.util.underline
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.flow.collect

class OnboardingPhoneInputFragment :
    BaseFragment(R.layout.onboarding_phone_input) {

    @Inject
    lateinit var crashReporter: CrashReporter

    @Inject
    lateinit var errorHandler: ErrorHandler

    @Inject
    lateinit var formatter: Formatter

    @Inject
    lateinit var defaultCredentials: DefaultCredentials

    private val args: OnboardingPhoneInputFragmentArgs by navArgs()
    /**
     * This request code is matched in onActivityResult; results for any other code are passed on
     * to super.
     */
    private val REQUEST_PHONE_HINT = 3627
    private lateinit var viewModel: OnboardingViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ConnectApp.get(requireContext()).component().inject(this)
        // Scoped to the activity rather than the fragment, so all onboarding screens share one
        // OnboardingViewModel and one model.
        viewModel = ViewModelProvider(
            requireActivity(),
            ViewModelFactory(requireContext())
        ).get(OnboardingViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Back on the toolbar hides the keyboard first and then restarts onboarding from the
        // beginning, rather than returning to the previous step.
        requireView().findViewById<BasicToolbar>(R.id.toolbar).setNavigationOnClickListener {
            hideKeyboard(requireView().findViewById(R.id.toolbar))
            viewModel.restartOnboarding()
        }

        // observe model changes
        lifecycleScope.launchWhenStarted {
            // Collection pauses while the fragment is below STARTED. Every emitted model
            // recomputes the button's enabled state, so typing, a picked hint, or a restored model
            // all gate the button the same way.
            viewModel.observeModel().collect { model: OnboardingModel ->
                // change enabled state of the button when we have a valid phone
                requireView().findViewById<HeroButton>(R.id.heroButton).isEnabled =
                    model.isPhoneStepComplete(formatter)
            }
        }

        // When the phone is required there is no way past this step without a number, so the skip
        // button and the disclaimer are hidden.
        if (args.required) {
            // title
            requireView().findViewById<TextView>(R.id.phoneInputTitle).setText(R.string.onboarding_phone_title)
            requireView().findViewById<TextView>(R.id.phoneInputIntro).textWithEmail(
                R.string.onboarding_phone_text,
                viewModel.email ?: ""
            )
            requireView().findViewById<MaterialButton>(R.id.phoneInputDisclaimer).visibility = View.GONE
            // hide skip button
            requireView().findViewById<MaterialButton>(R.id.skipButton).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.phoneInputTitle).setText(R.string.onboarding_phonenumberoptional_title)
            requireView().findViewById<TextView>(R.id.phoneInputIntro).textWithEmail(
                R.string.onboarding_phonenumberoptional_intro,
                viewModel.email ?: ""
            )
            requireView().findViewById<MaterialButton>(R.id.phoneInputDisclaimer).visibility = View.VISIBLE
            // show skip button
            requireView().findViewById<MaterialButton>(R.id.skipButton).visibility = View.VISIBLE
        }
        // inject faq url placeholder of the helper text
        requireView().findViewById<MaterialButton>(R.id.phoneInputDisclaimer).text =
            Html.fromHtml(getString(R.string.onboarding_phonenumberoptional_disclaimer, getString(R.string.app_url_faq_phone_number)))
        requireView().findViewById<TextView>(R.id.phoneInputDisclaimer).underline(true)
        // helper text disclaimer is actually a link, make sure we style it properly
        requireView().findViewById<MaterialButton>(R.id.phoneInputDisclaimer).setLinkTextColor(requireView().findViewById<MaterialButton>(R.id.phoneInputDisclaimer).textColors)
        // enable click on helper text
        requireView().findViewById<MaterialButton>(R.id.phoneInputDisclaimer).setOnClickListener {
            requireView().findViewById<View>(R.id.phoneInputDisclaimer).openUri(getString(R.string.app_url_faq_phone_number))
        }

        requireView().findViewById<EditText>(R.id.phoneInput).setOnLongClickListener {
            onDefaultCredentials()
        }

        // register the entered phone number
        requireView().findViewById<HeroButton>(R.id.heroButton).setOnClickListener {
            onHeroButtonClicked()
        }

        requireView().findViewById<TextView>(R.id.skipButton).underline(true)

        // skip button
        requireView().findViewById<MaterialButton>(R.id.skipButton).setOnClickListener {
            onSkipButtonClicked()
        }

        // check if we have a recent phone, if yes, do nothing
        val currentModel = viewModel.observeModel().value
        // The picker opens only when the shared model has no phone. Because the view model is
        // scoped to the activity, a number entered earlier in onboarding keeps the picker closed
        // when this screen is shown again.
        if (currentModel.phone.isNullOrBlank())
            showPhoneSuggestions()
    }

    override fun onResume() {
        super.onResume()
        // configure the [EditText] to detect and display locale specific phone user input
        requireView().findViewById<EditText>(R.id.phoneInput).addResumeTextChangedListener(
            PhoneNumberFormattingTextWatcher(formatter.phoneCountry)
        )

        // hook listener to save phone changes in the model
        val phoneInput = requireView().findViewById<TextView>(R.id.phoneInput)
        phoneInput.addResumeTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                viewModel.setPhone(editable.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // do nothing
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // do nothing
            }
        })
    }

    private fun onSkipButtonClicked() {
        // disable heroButton with progress
        requireView().findViewById<HeroButton>(R.id.heroButton).showProgress(true)
        // disable skip button
        requireView().findViewById<MaterialButton>(R.id.skipButton).isEnabled = false
        // navigate
        lifecycleScope.launchWhenStarted {
            // The skip button and progress state are set before launching, so a second tap cannot
            // start a second navigation. They are restored only on failure; on success the flow
            // moves on.
            try {
                viewModel.moveToNextOnboardingStep()
            } catch (e: CancellationException) {
                // coroutine cancelled, nothing to do
            } catch (e: Exception) {
                // enable heroButton with progress
                requireView().findViewById<HeroButton>(R.id.heroButton).showProgress(false)
                // enable skip button
                requireView().findViewById<MaterialButton>(R.id.skipButton).isEnabled = true
                // handle api exception
                showError(errorHandler.getLabel(e))
                errorHandler.logError(e)
            }
        }
    }

    private fun onHeroButtonClicked() {
        // close the on-screen keyboard (if open)
        hideKeyboard(requireView().findViewById(R.id.heroButton))
        // show busy animation on heroButton
        requireView().findViewById<HeroButton>(R.id.heroButton).showProgress(true)
        // disable skip button so that the user has to trigger the registration attempt
        requireView().findViewById<MaterialButton>(R.id.skipButton).isEnabled = false
        // navigate
        lifecycleScope.launchWhenStarted {
            // The hero button and skip button stay locked while registration runs.
            // CancellationException is caught separately so that leaving the screen mid-call shows
            // no error and does not touch the views.
            try {
                viewModel.registerPhone()
            } catch (e: CancellationException) {
                // coroutine cancelled, nothing to do
            } catch (e: Exception) {
                // enable hero button on error
                requireView().findViewById<HeroButton>(R.id.heroButton).showProgress(false)
                // enable skip button
                requireView().findViewById<MaterialButton>(R.id.skipButton).isEnabled = true
                // handle api exception
                showError(errorHandler.getLabel(e))
                errorHandler.logError(e)
            }
        }
    }

    /**
     * opens the internal or system credential provider UI to get the users phone
     */
    private fun showPhoneSuggestions() {
        // Asking for phone identifiers makes the picker offer phone numbers rather than email
        // accounts.
        val hintRequest: HintRequest = HintRequest.Builder()
            .setPhoneNumberIdentifierSupported(true)
            .build()
        // request phone number hint
        startIntentSenderForResult(
            Credentials
                .getClient(requireActivity())
                .getHintPickerIntent(hintRequest)
                .intentSender, REQUEST_PHONE_HINT, null, 0, 0, 0, null
        )
    }

    /**
     * Fragment.onActivityResult and startIntentSenderForResult are deprecated, which is why the
     * warning is suppressed here.
     */
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_PHONE_HINT -> {
                if (resultCode == RESULT_OK) {
                    // The hint picker returns the chosen number as the Credential id. A cancelled
                    // pick or missing extra leaves the field untouched. setText also goes through
                    // the text watchers added in onResume, so the picked number reaches
                    // viewModel.setPhone.
                    val credential: Credential? = data?.getParcelableExtra(Credential.EXTRA_KEY)
                    credential?.let {
                        crashReporter.logBreadcrumb("Accepted phone hint")
                        requireView().findViewById<EditText>(R.id.phoneInput).setText(credential.id)
                    }
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Long-press handler for the phone input; does not consume the event.
     */
    private fun onDefaultCredentials(): Boolean {
        return false
    }
}
