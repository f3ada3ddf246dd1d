/*
 * Collects the user's first, middle and last name and their terms acceptance during onboarding,
 * then submits them through the activity-scoped OnboardingViewModel. onCreate injects dependencies
 * and gets the shared view model. onViewCreated seeds the view model and the inputs from
 * viewModel.user, renders the linked terms label, and enables the hero button whenever the
 * observed model reports the user step complete. onResume attaches listeners that copy each edit
 * and checkbox change into the view model, so the view model holds the live form state. Tapping
 * the hero button shows progress and calls updateUser; failures other than cancellation stop the
 * progress, are logged and shown.
 */
package com.melvobex.connect.onboarding

import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.Group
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
import kotlinx.coroutines.flow.collect

class OnboardingProfileFragment : BaseFragment(R.layout.onboarding_profile) {
    @Inject
    lateinit var errorHandler: ErrorHandler

    /**
     * Taken from the activity's ViewModelProvider, so fragments in the same activity share this
     * instance and its entered values.
     */
    private lateinit var viewModel: OnboardingViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs here, before any click can reach onHeroButtonClicked, which needs
        // errorHandler.
        ConnectApp.get(requireContext()).component().inject(this)
        viewModel = ViewModelProvider(
            requireActivity(),
            ViewModelFactory(requireContext())
        ).get(OnboardingViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<BasicToolbar>(R.id.toolbar).setNavigationOnClickListener {
            requireView().findViewById<View>(R.id.toolbar).hideKeyboard()
            viewModel.restartOnboarding()
        }

        val user = viewModel.user

        // Null names are stored as "" so the view model never holds null, while the input receives
        // the raw value.
        viewModel.firstName = user.firstName ?: ""
        view.findViewById<EditText>(R.id.firstNameInput).setText(user.firstName)
        viewModel.middleName = user.middleName ?: ""
        view.findViewById<EditText>(R.id.middleNameInput).setText(user.middleName)
        viewModel.lastName = user.lastName ?: ""
        view.findViewById<EditText>(R.id.lastNameInput).setText(user.lastName)

        // Only the middle-name row is hidden; viewModel.middleName is still seeded above either
        // way.
        view.findViewById<Group>(R.id.middelNameGroup).visibility =
            if (user.isMiddleNameUsed()) View.VISIBLE else View.GONE

        // The terms and privacy URLs fill the string's format arguments, and fromHtml turns its
        // markup into link spans.
        view.findViewById<TextView>(R.id.termsLabel).text = Html.fromHtml(
            getString(
                R.string.onboarding_terms_and_privacy,
                getString(R.string.app_url_terms),
                getString(R.string.app_url_privacy)
            )
        )
        // Without LinkMovementMethod the link spans would render but taps on them would do
        // nothing.
        view.findViewById<TextView>(R.id.termsLabel).movementMethod = LinkMovementMethod.getInstance()

        // launchWhenStarted suspends collection while the view is below STARTED; every emission
        // re-evaluates whether the button is enabled.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.observeModel().collect {
                view.findViewById<HeroButton>(R.id.heroButton).isEnabled = it.isUserStepComplete()
            }
        }

        view.findViewById<HeroButton>(R.id.heroButton).setOnClickListener {
            onHeroButtonClicked()
        }
    }

    override fun onResume() {
        super.onResume()
        // Watchers are attached in onResume, after onViewCreated has already set the text and the
        // matching view model field, so seeding does not depend on them.
        requireView().findViewById<TextView>(R.id.firstNameInput).addResumeTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                viewModel.firstName = editable.toString()
            }

            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        requireView().findViewById<TextView>(R.id.middleNameInput).addResumeTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                viewModel.middleName = editable.toString()
            }

            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        requireView().findViewById<TextView>(R.id.lastNameInput).addResumeTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                viewModel.lastName = editable.toString()
            }

            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // Each toggle overwrites termsAccepted with the box's current state.
        requireView().findViewById<CheckBox>(R.id.termsCheckbox).setOnCheckedChangeListener { _, checked ->
            viewModel.termsAccepted = checked
        }
    }

    private fun onHeroButtonClicked() {
        // Progress is shown before the request starts and is cleared here only on failure.
        requireView().findViewById<HeroButton>(R.id.heroButton).showProgress(true)
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // A CancellationException, such as when the view's lifecycle ends mid-request, is
            // swallowed so no error is logged or shown.
            try {
                // The accepted terms text is sent along with the profile update
                viewModel.updateUser(requireView().findViewById<CheckBox>(R.id.termsCheckbox).text.toString())
            } catch (_: CancellationException) {
            } catch (e: Exception) {
                // Progress is turned off first so the button is usable again before the error
                // appears.
                requireView().findViewById<HeroButton>(R.id.heroButton).showProgress(false)
                errorHandler.logError(e)
                showError(errorHandler.getLabel(e))
            }
        }
    }
}
