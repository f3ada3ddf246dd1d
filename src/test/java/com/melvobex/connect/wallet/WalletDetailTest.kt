/*
 * Tests the wallet detail on the running app: the ticket cards and their status animators, the
 * rotating QR code, the event and ticket info tabs with the map, the locked and past states, and
 * the unverified-device notice. Idling the main looper by 30 s moves into the next code window.
 * secureTicketCode then computes what a card should show from the same inputs the app uses, so
 * each check compares against the current window.
 */
package com.melvobex.connect.wallet

import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.safetynet.SafetyNet
import com.melvobex.connect.R
import com.melvobex.connect.common.Rfc6238
import com.melvobex.connect.profile.ProfileFragment
import com.melvobex.connect.profile.history.HistoryFragment
import com.melvobex.connect.ui.InfoFragment
import java.time.Duration
import kotlinx.coroutines.Job
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Job 6: the wallet detail. Rfc6238 runs on Robolectric's clock here, so that the rotating code's
 * 30 s windows pass as the test moves the clock on.
 */
@Config(instrumentedPackages = ["com.melvobex.connect.common"])
class WalletDetailTest : WalletJobTest() {
    /**
     * Positions of the children in a card's status animator, as read by shownChild.
     */
    private val locked = 0
    private val scanned = 1
    private val qr = 2
    private val past = 3

    /** The code of the jazz event's secure ticket in the current window (device score 100). */
    private fun secureTicketCode(id: Long = 100202, barcode: String = "104380000100202") =
        Rfc6238.generateDynamicBarcode(Rfc6238.getCurrentWindow(), 5001, 10438, id, barcode, 100, "")

    @Test
    fun detailShowsScannedAndRotatingTicketsEventInfoWithMapAndTicketInfo() {
        val detail = openDetail(openWallet(), 0)
        assertEquals("#jazzcellar", detail.requireView().text(R.id.toolbarTitleView)) // an ongoing event shows its hashtag
        val scannedCard = card(0)
        assertEquals(scanned, scannedCard.shownChild(R.id.ticketStatusViewAnimator))
        scannedCard.findViewById<View>(R.id.ticketButtonShowQr).performClick()
        assertEquals(qr, scannedCard.shownChild(R.id.ticketStatusViewAnimator))
        // A scanned ticket shows its fixed barcode as the QR text.
        assertEquals("104380000100201", scannedCard.text(R.id.qrTextView))

        val secureCard = card(1)
        // Each call moves the clock one window on, computes the expected code for that window and
        // checks that the card shows it.
        fun shownCode(): String {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
            val code = secureTicketCode()
            assertEquals(code, secureCard.text(R.id.qrTextView))
            return code
        }
        // Two windows in a row must give different codes, which proves the card rotates its code.
        assertNotEquals(shownCode(), shownCode())

        // The info tabs are child fragments of the detail, one of each kind.
        val infoTab = detail.childFragmentManager.fragments.filterIsInstance<EventInfoFragment>().single()
        val eventInfo = infoTab.requireView()
        val blocks = eventInfo.findViewById<LinearLayout>(R.id.eventInfoWrapper)
        assertEquals("Doors open at 19:30. The concert has two sets with a break.", (blocks.getChildAt(0) as TextView).text.toString())
        assertEquals(3, blocks.childCount) // two blocks and a separator
        assertEquals("Parking Centrum is a 5 minute walk.", eventInfo.text(R.id.locationInfoView))
        var map: GoogleMap? = null
        (infoTab.childFragmentManager.findFragmentById(R.id.mapWrapper) as SupportMapFragment).getMapAsync { map = it }
        settle { map != null }
        // Exactly one marker, with the venue's title and coordinates.
        assertEquals(listOf("Melvobex Hall" to LatLng(51.0279, 4.4806)), map!!.markers.map { it.title to it.position })

        val ticketInfo = detail.childFragmentManager.fragments.filterIsInstance<TicketInfoFragment>().single().requireView()
        // Two rows in the ticket info; the first shows the price.
        assertEquals(2, ticketInfo.findViewById<LinearLayout>(R.id.ticketInfoWrapper).childCount)
        assertEquals("EUR 18.00", ticketInfo.findViewById<LinearLayout>(R.id.ticketInfoWrapper).getChildAt(0).text(R.id.textView))

        activity.onBackPressedDispatcher.onBackPressed()
        shown<WalletListFragment>()
    }

    @Test
    fun qrCodesFollowTheirTicketWhenReattachedOrRebound() {
        openDetail(openWallet(), 0)
        // The adapter lists the scanned ticket first and the secure ticket second.
        val (scannedTicket, secureTicket) = (current!!.requireView().findViewById<ViewPager2>(R.id.ticketViewPager).adapter as TicketAdapter).currentList
        // a code shown, scrolled off and back (detached and attached again) without a new bind
        val qrView = QrView(activity)
        val root = activity.findViewById<ViewGroup>(android.R.id.content)
        qrView.setTicket(secureTicket, 5001, Color.WHITE)
        root.addView(qrView)
        root.removeView(qrView)
        // Removing and adding the view again detaches and reattaches it without a new setTicket;
        // after one window its code must still match.
        root.addView(qrView)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        assertEquals(secureTicketCode(), qrView.text(R.id.qrTextView))

        // the view given another rotating ticket in the same window shows that ticket's code at once
        qrView.setTicket(secureTicket.copy(id = 100209, barcode = "104380000100209"), 5001, Color.WHITE)
        // A plain idle does not move the clock, so the new ticket's code must appear without
        // waiting for the next window.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(secureTicketCode(100209, "104380000100209"), qrView.text(R.id.qrTextView))

        // the view given the scanned ticket keeps that ticket's fixed code
        qrView.setTicket(scannedTicket, 5001, Color.WHITE)
        // After a full window the text is still the fixed barcode, so no rotation runs for the
        // scanned ticket.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        assertEquals("104380000100201", qrView.text(R.id.qrTextView))
    }

    @Test
    fun infoTabsKeepOneCollectionAcrossRestarts() {
        val detail = openDetail(openWallet(), 0)
        val tabs = detail.childFragmentManager.fragments.filter { it is EventInfoFragment || it is TicketInfoFragment }
        // Counts the child jobs in each tab's view lifecycle scope; a collection started again on
        // return, with the old one still running, would raise the count.
        fun collections() = tabs.map { it.viewLifecycleOwner.lifecycleScope.coroutineContext[Job]!!.children.count() }
        val before = collections()
        leaveAndReturn()
        settle { true }
        // Each tab holds as many jobs after leaving and returning as before.
        assertEquals(before, collections())
    }

    @Test
    fun ticketStaysLockedUntilCodeDisplayTime() {
        // Row 2 is expected to be an event whose code display time has not come, so its card is
        // locked.
        openDetail(openWallet(), 2)
        val card = card(0)
        assertEquals(locked, card.shownChild(R.id.ticketStatusViewAnimator))
        card.findViewById<View>(R.id.ticketStatusLocked).performClick()
        assertEquals("Why can't I see my QR code?", shown<InfoFragment>().requireView().text(R.id.titleView))
    }

    @Test
    fun pastEventFromTheHistoryShowsItsTicketsAsPast() {
        openWallet()
        shown<WalletListFragment>().requireView().findViewById<View>(R.id.avatarView).performClick()
        val profile = shown<ProfileFragment>()
        settle { profile.childFragmentManager.fragments.any { it is HistoryFragment && it.view != null } }
        val history = profile.childFragmentManager.fragments.filterIsInstance<HistoryFragment>().single()
        // The first history row opens a past event.
        row(history.requireView().findViewById(R.id.recyclerView), 0).performClick()
        val detail = shown<WalletDetailFragment>()
        val card = card(0)
        assertEquals("This event is over", detail.requireView().text(R.id.toolbarTitleView))
        assertEquals(past, card.shownChild(R.id.ticketStatusViewAnimator))
        assertEquals(0, card.shownChild(R.id.ticketButtonViewAnimator)) // no button
    }

    @Test
    fun deviceFailingAttestationShowsTheUnverifiedNoticeWithItsCode() {
        SafetyNet.deviceIntegrity = false
        // Integrity fails only while the detail opens; finally restores it even if openDetail
        // throws, so later tests see a verified device.
        val detail = try { openDetail(openWallet(), 0) } finally { SafetyNet.deviceIntegrity = true }
        val notice = detail.requireView().findViewById<View>(R.id.deviceUnverifiedView)
        // The notice fades in, so the test waits for full alpha before tapping it.
        settle { notice.isVisible && notice.alpha == 1f }
        notice.performClick()
        val text = shown<InfoFragment>().requireView().text(R.id.textView)
        // The device code must be six characters from A–Z and 2–9; the regex checks only that
        // shape.
        assertTrue(text, text.matches(Regex("Ask a staff member to verify this device for Jan de Vries\\. Device code: [A-Z2-9]{6}")))
    }
}
