/*
 * Walks the send-ticket flow on the running app. From the wallet detail, sendTo taps the current
 * card's send button, types an address into the send screen and settles. The first test sends a
 * ticket, then checks the card, the message shown and the receiver's wallet on the test server.
 * The second has the backend refuse the send, then checks the ticket stays with its owner.
 * sendEnabled reads whether the screen's hero background is enabled.
 */
package com.melvobex.connect.wallet

import android.view.View
import android.widget.EditText
import androidx.viewpager2.widget.ViewPager2
import com.melvobex.connect.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Job 7: sending a ticket. */
class SendTicketTest : WalletJobTest() {
    /**
     * Index of the sent state among the children of the card's status animator.
     */
    private val sent = 4

    /** Taps send on the detail's current ticket and types [email]; returns the send screen's view. */
    private fun sendTo(email: String): View {
        // The pager's current item picks the card, so the ticket sent is the one the detail shows.
        card(current!!.requireView().findViewById<ViewPager2>(R.id.ticketViewPager).currentItem)
            .findViewById<View>(R.id.ticketButtonSend).performClick()
        val screen = shown<SendTicketFragment>().requireView()
        screen.findViewById<EditText>(R.id.emailInput).setText(email)
        // settle lets the typed text reach the screen before the caller reads sendEnabled.
        settle { true }
        return screen
    }

    private val View.sendEnabled get() = findViewById<View>(R.id.heroBackground).isEnabled

    @Test
    fun sentTicketShowsAsSentOnItsCardAndIsInTheReceiversWallet() {
        openDetail(openWallet(), 1) // New Year Concert: its tickets can be sent for 5 more days
        // An address with no top-level domain leaves send disabled.
        assertFalse(sendTo("an.peeters@example").sendEnabled)
        val screen = shown<SendTicketFragment>().requireView()
        screen.findViewById<EditText>(R.id.emailInput).setText("an.peeters@example.com")
        settle { screen.sendEnabled }
        screen.findViewById<View>(R.id.heroButton).performClick()

        shown<WalletDetailFragment>()
        assertEquals(listOf("Ticket sent to an.peeters@example.com"), messages())
        val card = card(0)
        // Back on the detail, the first card shows the sent state.
        assertEquals(sent, card.shownChild(R.id.ticketStatusViewAnimator))
        assertEquals("Ticket sent", card.text(R.id.ticketButtonSent))
        // The test server now lists ticket 100203 under event 5002 for the receiver, with the
        // sender's email in its user entry.
        val received = server.tickets("an.peeters@example.com")[5002L]!!.single { it["id"] == 100203L }
        assertEquals("jan.devries@example.com", (received["user"] as Map<*, *>)["email"])

        // Tapping the sent status opens the send screen again, now naming the receiver.
        card.findViewById<View>(R.id.ticketStatusSent).performClick()
        assertEquals("This ticket was sent to an.peeters@example.com.", shown<SendTicketFragment>().requireView().text(R.id.textView))
    }

    @Test
    fun backendRefusingTheSendShowsItsMessageAndKeepsTheTicket() {
        val detail = openDetail(openWallet(), 0) // Jazz in the Cellar has no send cutoff
        detail.requireView().findViewById<ViewPager2>(R.id.ticketViewPager).currentItem = 1 // the unscanned ticket
        val screen = sendTo("an.peeters@example.com")
        screen.findViewById<View>(R.id.heroButton).performClick()
        settle { messages().isNotEmpty() }
        assertEquals(listOf("This ticket can no longer be sent."), messages())
        assertTrue(screen.sendEnabled) // progress ends: the user can try again
        // The receiver stays null, so the refused ticket was not moved on the server.
        assertEquals(null, server.tickets("jan.devries@example.com")[5001L]!!.single { it["id"] == 100202L }["receiver"])
    }
}
