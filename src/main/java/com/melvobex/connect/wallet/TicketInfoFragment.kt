/*
 * Shows the extra fields of one wallet event as rows of caption and value. On each start it
 * cancels any earlier collection and launches a new one on the view lifecycle scope. That
 * collection reads the view model's flow for the event id from the navigation arguments and
 * rebuilds every row on each emission. The error handler is injected in onCreate, so it is set
 * before the first load can use it. Cancellation and NoSuchElementException end the collection
 * silently, while any other exception is logged and shown as an error label.
 */
package com.melvobex.connect.wallet

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.melvobex.connect.R
import com.melvobex.connect.api.model.WalletEvent
import com.melvobex.connect.app.ConnectApp
import com.melvobex.connect.app.ViewModelFactory
import com.melvobex.connect.error.ErrorHandler
import com.melvobex.connect.ui.BaseFragment
import com.melvobex.connect.ui.NeutralAboutStatusBar
import java.util.NoSuchElementException
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.android.synthetic.main.ticket_field_item.view.*
import kotlinx.android.synthetic.main.wallet_detail_ticket_info.*
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect

class TicketInfoFragment : BaseFragment(R.layout.wallet_detail_ticket_info), NeutralAboutStatusBar {

    /**
     * Obtained through the activity, so every fragment of the same activity that asks for this
     * class gets the same instance.
     */
    private val viewModel by lazy {
        ViewModelProvider(requireActivity(), ViewModelFactory(requireContext())).get(WalletDetailViewModel::class.java)
    }

    private val args: TicketInfoFragmentArgs by navArgs()

    @Inject
    lateinit var errorHandler: ErrorHandler

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ConnectApp.get(requireActivity()).component().inject(this)
    }

    override fun onStart() {
        super.onStart()

        // Reloads on every start, in place of the collection of the start before;
        // launchWhenStarted suspends the collection while the fragment is stopped.
        loadWalletEntry()
    }

    /**
     * Kept so the next start can cancel the previous collection before launching another one; it
     * stays null until the first start.
     */
    private var loading: Job? = null

    private fun loadWalletEntry() {
        loading?.cancel()
        loading = viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            try {
                viewModel.observeWalletEvent(args.eventId).collect { bindWalletEvent(it) }
            } catch (e: CancellationException) {
            } catch (e: NoSuchElementException) {
            }
            catch (e: Exception) {
                // Only exceptions not caught above reach here, so a normal cancellation or a
                // missing event is neither logged nor shown.
                errorHandler.logError(e)

                showError(errorHandler.getLabel(e))
            }
        }
    }

    private fun bindWalletEvent(walletEvent: WalletEvent) {
        // Cleared first because the flow can emit more than once, and without this each emission
        // would add a second copy of every row.
        ticketInfoWrapper.removeAllViews()

        walletEvent.extraFields.forEach {
            val view =
                layoutInflater.inflate(R.layout.ticket_field_item, ticketInfoWrapper, false)

            view.titleView.text = it.caption
            view.textView.text = it.value

            ticketInfoWrapper.addView(view)
        }
    }

}
