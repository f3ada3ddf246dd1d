/*
 * Shows the details and location of one wallet event, chosen by the eventId navigation argument,
 * from a WalletDetailViewModel shared with the hosting activity. onCreate injects the error
 * handler before any loading starts. Each onStart restarts a coroutine that collects the event
 * flow. On every emission it rebuilds the Markdown info list, the location texts and the map.
 * Cancellation and a missing element end collection quietly, while any other failure is logged and
 * shown as an error label.
 */
package com.melvobex.connect.wallet

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.melvobex.connect.R
import com.melvobex.connect.api.model.WalletEvent
import com.melvobex.connect.app.ConnectApp
import com.melvobex.connect.app.ViewModelFactory
import com.melvobex.connect.error.ErrorHandler
import com.melvobex.connect.ui.BaseFragment
import com.melvobex.connect.ui.NeutralAboutStatusBar
import com.melvobex.connect.util.markdown.MarkdownView
import com.melvobex.connect.util.openUri

import java.util.NoSuchElementException
import java.util.concurrent.CancellationException
import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect

class EventInfoFragment : BaseFragment(R.layout.wallet_detail_event_info), NeutralAboutStatusBar {

    @Inject lateinit var errorHandler: ErrorHandler
    /**
     * The model is scoped to the activity, so fragments in that activity share one instance. It is
     * lazy because requireActivity works only after the fragment is attached.
     */
    private val viewModel: WalletDetailViewModel by lazy {
        ViewModelProvider(requireActivity(), ViewModelFactory(requireContext())).get(WalletDetailViewModel::class.java)
    }
    private val args: EventInfoFragmentArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ConnectApp.get(requireActivity()).component().inject(this)
    }

    override fun onStart() {
        super.onStart()
        loadWalletEvent()
    }

    /**
     * Holds the running collection job so that the next start can cancel it before launching
     * another.
     */
    private var loading: Job? = null

    private fun loadWalletEvent() {
        // Tied to the view lifecycle, so collection stops when the view is destroyed and pauses
        // while it is stopped. Each start replaces the collection of the start before.
        loading?.cancel()
        loading = viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // Cancelling this job on the next start, or when the view is destroyed, raises
            // CancellationException, which is swallowed so it is not reported.
            // NoSuchElementException also ends collection without showing anything.
            try {
                viewModel.observeWalletEvent(args.eventId).collect(::bindWalletEvent)
            } catch (e: CancellationException) {
            } catch (e: NoSuchElementException) {
            } catch (exception: Exception) {
                // Any other exception is logged, and its label from the error handler is shown to
                // the user.
                errorHandler.logError(exception)
                showError(errorHandler.getLabel(exception))
            }
        }
    }

    /**
     * Runs for every emission, so both binders replace what an earlier event left rather than
     * appending to it.
     */
    internal fun bindWalletEvent(walletEvent: WalletEvent) {
        bindInfo(walletEvent)
        bindLocation(walletEvent)
    }

    private fun bindInfo(walletEvent: WalletEvent) = with(requireView()) {
        // Clearing first stops a later emission from duplicating entries.
        findViewById<LinearLayout>(R.id.eventInfoWrapper).removeAllViews()
        // Entries with null or blank bodies are dropped, and a separator goes before every kept
        // entry except the first: three entries give item, separator, item, separator, item. A
        // separator is inflated straight into the wrapper. Each item is inflated detached, so the
        // call returns the MarkdownView itself, which is then filled and added.
        walletEvent.event.info.filter { it.body.isNullOrBlank().not() }.forEachIndexed { i, info ->
            if (i > 0) layoutInflater.inflate(R.layout.event_info_separator, findViewById(R.id.eventInfoWrapper), true)
            val infoView = layoutInflater.inflate(R.layout.event_info_item, findViewById(R.id.eventInfoWrapper), false) as MarkdownView
            infoView.setText(info.body)
            findViewById<LinearLayout>(R.id.eventInfoWrapper).addView(infoView)
        }
    }

    private fun bindLocation(walletEvent: WalletEvent) = with(requireView()) {
        val event = walletEvent.event
        findViewById<TextView>(R.id.locationNameView).text = event.location.name
        findViewById<TextView>(R.id.locationAddressView).text = event.location.address
        // Location info is optional: null or empty hides the view, otherwise it is rendered as
        // Markdown. Both branches set visibility because a later event may need to show or hide
        // it.
        if (event.location.info.isNullOrEmpty()) {
            findViewById<View>(R.id.locationInfoView).visibility = View.GONE
        } else {
            (findViewById<View>(R.id.locationInfoView) as MarkdownView).setText(event.location.info)
            findViewById<View>(R.id.locationInfoView).visibility = View.VISIBLE
        }

        (childFragmentManager.findFragmentById(R.id.mapWrapper) as SupportMapFragment).getMapAsync { map ->
            val position = LatLng(event.location.lat, event.location.lon)
            // This runs in getMapAsync's ready callback. A marker appears only when the location
            // has a name, scrolling is disabled, and the camera is fixed at zoom 10 on the event's
            // coordinates.
            if (TextUtils.isEmpty(event.location.name).not()) map.addMarker(MarkerOptions().title(event.location.name).position(position))
            map.uiSettings.isScrollGesturesEnabled = false
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 10f))
            // Tapping the map opens a geo URI such as geo:52.1,4.3 followed by ?q= and the
            // location query, which is URL-encoded so spaces or symbols cannot break the URI.
            map.setOnMapClickListener {
                findViewById<View>(R.id.mapWrapper).openUri("geo:${walletEvent.event.location.lat},${walletEvent.event.location.lon}?q=${Uri.encode(walletEvent.event.location.query)}")
            }
        }
    }
}
