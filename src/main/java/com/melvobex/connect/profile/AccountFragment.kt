/*
 * Screen for editing the user's first, middle and last name, backed by an activity-scoped view
 * model. Fields are prefilled once from the model's current value. The middle-name row appears
 * only when the view model reports it is used. Text edits flow back into the view model, and the
 * save button is enabled whenever the model is complete. Saving records a tracking event, shows
 * progress and calls updateUser, then clears progress or reports the error.
 */
package com.melvobex.connect.profile

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.melvobex.connect.R
import com.melvobex.connect.api.model.TrackingEvent
import com.melvobex.connect.app.ConnectApp
import com.melvobex.connect.app.ViewModelFactory
import com.melvobex.connect.error.ErrorHandler
import com.melvobex.connect.tracking.Tracker
import com.melvobex.connect.ui.BaseFragment
import com.melvobex.connect.ui.NeutralAboutStatusBar
import com.melvobex.connect.ui.view.HeroButton
import com.melvobex.connect.util.hideKeyboard
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.flow.collect

class AccountFragment : BaseFragment(R.layout.profile_account), NeutralAboutStatusBar {
    @Inject
    lateinit var tracker: Tracker

    @Inject
    lateinit var errorHandler: ErrorHandler

    private lateinit var viewModel: AccountViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection must happen here, before onHeroButtonClicked uses tracker or errorHandler.
        ConnectApp.get(requireContext()).component().inject(this)

        val factory = ViewModelFactory(requireContext())
        // Using the activity as owner shares one AccountViewModel with other fragments in the same
        // activity and keeps it across recreation of this fragment.
        viewModel = ViewModelProvider(requireActivity(), factory).get(AccountViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A one-time snapshot used only to fill the inputs; later model changes do not rewrite the
        // fields.
        val model = viewModel.observeModel().value

        requireView().findViewById<EditText>(R.id.accountFirstNameInput).setText(model.firstName)
        requireView().findViewById<EditText>(R.id.accountMiddleNameInput).setText(model.middleName)
        requireView().findViewById<EditText>(R.id.accountLastNameInput).setText(model.lastName)

        // The label and the input below share one condition, so they are shown or hidden together.
        requireView().findViewById<TextView>(R.id.accountMiddleNameLabel).visibility = if (viewModel.isMiddleNameUsed()) {
            View.VISIBLE
        } else {
            View.GONE
        }

        requireView().findViewById<EditText>(R.id.accountMiddleNameInput).visibility = if (viewModel.isMiddleNameUsed()) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // Each model emission re-checks isComplete, so the button follows typing; collection waits
        // until the view is started.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.observeModel().collect {
                requireView().findViewById<HeroButton>(R.id.heroButton).isEnabled = it.isComplete()
            }
        }

        requireView().findViewById<HeroButton>(R.id.heroButton).setOnClickListener {
            onHeroButtonClicked()
        }
    }

    /**
     * Watchers are attached here, after onViewCreated's setText calls, so prefilling the fields
     * does not feed back into the view model.
     */
    override fun onResume() {
        super.onResume()

        requireView().findViewById<TextView>(R.id.accountFirstNameInput).addResumeTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Every edit replaces the stored first name with the field's full current text.
                viewModel.setFirstName(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        requireView().findViewById<TextView>(R.id.accountMiddleNameInput).addResumeTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                viewModel.setMiddleName(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        requireView().findViewById<TextView>(R.id.accountLastNameInput).addResumeTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                viewModel.setLastName(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    private fun onHeroButtonClicked() {
        tracker.trackEvent(TrackingEvent.Type.ACCOUNT_SAVE_CLICKED)

        // Progress is shown before the coroutine starts and is cleared on success or on any
        // failure other than cancellation.
        requireView().findViewById<HeroButton>(R.id.heroButton).showProgress(true)
        requireView().hideKeyboard()

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // The CancellationException clause must stay before the generic Exception clause;
            // otherwise cancellation would be logged and shown to the user as an error.
            try {
                viewModel.updateUser()
                requireView().findViewById<HeroButton>(R.id.heroButton).showProgress(false)
            } catch (e: CancellationException) {
                // cancelled together with the view lifecycle, nothing to show
            } catch (e: Exception) {
                requireView().findViewById<HeroButton>(R.id.heroButton).showProgress(false)
                errorHandler.logError(e)
                // The user sees the label that errorHandler derives from the exception.
                showError(errorHandler.getLabel(e))
            }
        }
    }
}
