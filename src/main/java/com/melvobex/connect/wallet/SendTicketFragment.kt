/*
 * Shows one wallet ticket and, while it has no receiver, a form for sending it to an email
 * address. onCreate injects the dependencies, then onViewCreated starts two view-lifecycle
 * coroutines: one loads the ticket named by the navigation argument and binds it, the other
 * collects view model state to enable the send button. Email edits go to the view model, and the
 * button calls sendTicket, then either pops back with a success message or shows an error. The
 * view model is scoped to the activity, so its state outlives this fragment's view.
 */
package com.melvobex.connect.wallet

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.doOnLayout
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.melvobex.connect.R
import com.melvobex.connect.api.model.Ticket
import com.melvobex.connect.api.model.getUrl
import com.melvobex.connect.app.ConnectApp
import com.melvobex.connect.app.ViewModelFactory
import com.melvobex.connect.error.ErrorHandler
import com.melvobex.connect.onboarding.model.DefaultCredentials
import com.melvobex.connect.ui.BaseFragment
import com.melvobex.connect.ui.view.BasicToolbar
import com.melvobex.connect.ui.view.HeroButton
import com.melvobex.connect.util.hideKeyboard
import com.melvobex.connect.util.showMessage
import com.melvobex.connect.util.textWithEmail
import com.melvobex.connect.util.glide.ColorFilterTransformation
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.flow.collect

class SendTicketFragment : BaseFragment(R.layout.wallet_detail_send) {

    /**
     * Lazy, because requireActivity and requireContext only work once the fragment is attached;
     * keying on the activity returns the same instance to any fragment of that activity asking for
     * this class.
     */
    private val viewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            ViewModelFactory(requireContext())
        )[SendTicketViewModel::class.java]
    }

    private val args by navArgs<SendTicketFragmentArgs>()

    /**
     * Filled by the inject call in onCreate; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var defaultCredentials: DefaultCredentials

    @Inject
    lateinit var errorHandler: ErrorHandler

    /**
     * Built once on first image load and reused for each Glide request that dims the wallet image.
     */
    private val transformation by lazy {
        ColorFilterTransformation(
            ContextCompat.getColor(
                requireContext(),
                R.color.connect_image_dim
            )
        )
    }

    /**
     * Serves both as Glide's error drawable and as the image when the event has no image map.
     */
    private val fallbackDrawable by lazy {
        ColorDrawable(
            ContextCompat.getColor(
                requireContext(),
                R.color.connect_wallet_item_background
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onViewCreated, whose click handlers rely on errorHandler.
        ConnectApp.get(requireActivity()).component().inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<BasicToolbar>(R.id.toolbar).setNavigationOnClickListener {
            findNavController().popBackStack()
        }

        // Runs only while the view is at least STARTED and is cancelled with the view; a null
        // ticket leaves the screen unbound.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.getTicket(args.ticketId)?.let { ticket ->
                bindTicket(ticket)
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // Each emitted state re-evaluates whether the send button is enabled.
            viewModel.observeState().collect { state ->
                bindState(state)
            }
        }

        // The listener returns onDefaultCredentials' result, which tells the framework whether the
        // long click was consumed.
        requireView().findViewById<EditText>(R.id.emailInput)
            .setOnLongClickListener { onDefaultCredentials() }
        requireView().findViewById<TextView>(R.id.emailInput)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    sequence: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    sequence: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                override fun afterTextChanged(editable: Editable?) {
                    viewModel.setEmail(editable.toString().trim())
                }
            })
        requireView().findViewById<HeroButton>(R.id.heroButton).setOnClickListener {
            onHeroButtonClicked()
        }
    }

    /**
     * Fills the two field rows, picks the event image and name, and switches between the send form
     * and the already-sent message depending on ticket.receiver.
     */
    private fun bindTicket(ticket: Ticket) {
        val includedFields = requireView().findViewById<View>(R.id.includedFields)
        val row1Values = listOf<TextView>(
            includedFields.findViewById(R.id.row1Value1),
            includedFields.findViewById(R.id.row1Value2),
            includedFields.findViewById(R.id.row1Value3)
        )
        val row1Captions = listOf<TextView>(
            includedFields.findViewById(R.id.row1Caption1),
            includedFields.findViewById(R.id.row1Caption2),
            includedFields.findViewById(R.id.row1Caption3)
        )
        // Each row has three value/caption slots; bindFields receives the row's field list with
        // its matching views.
        TicketAdapter.bindFields(ticket.fieldsRow1, row1Values, row1Captions)

        val row2Values = listOf<TextView>(
            includedFields.findViewById(R.id.row2Value1),
            includedFields.findViewById(R.id.row2Value2),
            includedFields.findViewById(R.id.row2Value3)
        )
        val row2Captions = listOf<TextView>(
            includedFields.findViewById(R.id.row2Caption1),
            includedFields.findViewById(R.id.row2Caption2),
            includedFields.findViewById(R.id.row2Caption3)
        )
        TicketAdapter.bindFields(ticket.fieldsRow2, row2Values, row2Captions)

        // Dividers follow the second row's field count: one field shows neither, two show
        // value2Divider, three show both.
        includedFields.findViewById<View>(R.id.value2Divider)
            .isVisible = ticket.fieldsRow2.size > 1
        includedFields.findViewById<View>(R.id.value3Divider)
            .isVisible = ticket.fieldsRow2.size > 2

        // With no event for this ticket, the image and event name are left unchanged.
        viewModel.getEvent(ticket.id)?.let { event ->
            bindWalletImage(event.images)
            requireView().findViewById<TextView>(R.id.eventNameView).text = event.name
            // Posted to run in a later message instead of during binding, after the new name text
            // has been set.
            handler.post {
                enableEventNameMarquee()
            }
        }

        val receiver = ticket.receiver
        // No receiver means the ticket is unsent, so the form and "send" strings appear; otherwise
        // the form is hidden and the text names the receiver's email.
        if (receiver == null) {
            requireView().findViewById<Group>(R.id.formGroup).isVisible = true
            requireView().findViewById<TextView>(R.id.titleView)
                .setText(R.string.send_title)
            requireView().findViewById<TextView>(R.id.textView)
                .setText(R.string.send_text)
            requireView().findViewById<BasicToolbar>(R.id.toolbar)
                .setTitle(getString(R.string.send_top))
        } else {
            requireView().findViewById<Group>(R.id.formGroup).isVisible = false
            requireView().findViewById<TextView>(R.id.titleView)
                .setText(R.string.sent_title)
            requireView().findViewById<TextView>(R.id.textView)
                .textWithEmail(R.string.sent_text, receiver.email)
            requireView().findViewById<BasicToolbar>(R.id.toolbar)
                .setTitle(getString(R.string.sent_top))
        }
    }

    /**
     * getUrl needs the view's pixel width, so the load waits for a completed layout; an imageView
     * 720 px wide requests getUrl(720).
     */
    private fun bindWalletImage(images: Map<Int, String>?) {
        val imageView = requireView().findViewById<View>(R.id.imageView)
        // Measured and with no pending layout, the current width is valid now; otherwise
        // doOnLayout defers the same work until the next layout.
        if (ViewCompat.isLaidOut(imageView) && !imageView.isLayoutRequested) {
            imageView.width.let { size ->
                if (images != null) {
                    Glide.with(requireView().findViewById<ImageView>(R.id.imageView))
                        .load(images.getUrl(size))
                        .priority(Priority.IMMEDIATE)
                        .transform(transformation)
                        .error(fallbackDrawable)
                        .into(requireView().findViewById<ImageView>(R.id.imageView))
                } else {
                    // Clearing first drops any previous drawable before the fallback colour is
                    // set.
                    requireView().findViewById<ImageView>(R.id.imageView)
                        .setImageDrawable(null)
                    requireView().findViewById<ImageView>(R.id.imageView)
                        .setImageDrawable(fallbackDrawable)
                }
            }
        } else {
            imageView.doOnLayout { view ->
                view.width.let { size ->
                    if (images != null) {
                        Glide.with(requireView().findViewById<ImageView>(R.id.imageView))
                            .load(images.getUrl(size))
                            .priority(Priority.IMMEDIATE)
                            .transform(transformation)
                            .error(fallbackDrawable)
                            .into(requireView().findViewById<ImageView>(R.id.imageView))
                    } else {
                        requireView().findViewById<ImageView>(R.id.imageView)
                            .setImageDrawable(null)
                        requireView().findViewById<ImageView>(R.id.imageView)
                            .setImageDrawable(fallbackDrawable)
                    }
                }
            }
        }
    }

    /**
     * A marquee scrolls only when the TextView is single-line, uses MARQUEE ellipsizing and is
     * selected.
     */
    private fun enableEventNameMarquee() {
        requireView().findViewById<TextView>(R.id.eventNameView).apply {
            setSingleLine(true)
            ellipsize = TextUtils.TruncateAt.MARQUEE
            isSelected = true
        }
    }

    private fun bindState(state: SendTicketViewModel.State) {
        // The send button is enabled only when the view model reports the input as valid.
        requireView().findViewById<HeroButton>(R.id.heroButton).isEnabled = state.isValid
    }

    private fun onHeroButtonClicked() {
        // Hides the keyboard and shows progress on the button before the request starts, and
        // failure turns the progress back off.
        requireView().findViewById<HeroButton>(R.id.heroButton).also {
            it.hideKeyboard()
            it.showProgress(true)
        }

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            try {
                // sendTicket returns the email the ticket went to, which is used in the success
                // message.
                val email = viewModel.sendTicket(args.ticketId)

                requireView().findViewById<View>(R.id.heroButton).showMessage(
                    getString(R.string.send_success, email),
                    false,
                    R.color.connect_valid_100
                )

                // After success the screen closes; the message is attached to the button view
                // before popBackStack runs.
                findNavController().popBackStack()
            } catch (e: CancellationException) {
            } catch (e: Exception) {
                // Restores the button so the user can try again, then shows a label chosen by
                // errorHandler and logs the exception.
                requireView().findViewById<HeroButton>(R.id.heroButton).showProgress(false)

                showError(errorHandler.getLabel(e))
                errorHandler.logError(e)
            }
        }
    }

    private fun onDefaultCredentials(): Boolean {
        // Returning false reports the long click as not consumed, so the EditText's own long-press
        // handling still runs.
        return false
    }
}
