/*
 * Checks WalletItem.DIFF_CALLBACK on a few pairs: two wrappers of the same event are the same row
 * whatever their tickets, but their contents differ when the ticket lists differ; a wrapper and
 * FeaturedHeader are different rows, and two BrowseAllItem values with different strings differ in
 * content.
 */
package com.melvobex.connect.wallet.item

import com.melvobex.connect.api.model.Event
import com.melvobex.connect.api.model.Ticket
import com.melvobex.connect.api.model.WalletEvent
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.threeten.bp.OffsetDateTime

class WalletItemTest {
    private val diff = WalletItem.DIFF_CALLBACK

    @Test
    fun rowsMatchByIdAndRebindWhenTheWrappedDataChanges() {
        val now = OffsetDateTime.now()
        val event = Event(id = 1, startTime = now, endTime = now, barcodeDisplayStartTime = now)
        val oneTicket = WalletEventWrapper(WalletEvent(event, listOf(Ticket(id = 10))))
        val twoTickets = WalletEventWrapper(WalletEvent(event, listOf(Ticket(id = 10), Ticket(id = 11))))

        assertTrue(diff.areItemsTheSame(oneTicket, twoTickets))
        assertFalse(diff.areContentsTheSame(oneTicket, twoTickets))
        // This wrapper is built separately with an equal ticket list and still compares equal in
        // content, so the check goes by value, not by identity.
        assertTrue(diff.areContentsTheSame(oneTicket, WalletEventWrapper(WalletEvent(event, listOf(Ticket(id = 10))))))
        assertFalse(diff.areItemsTheSame(oneTicket, FeaturedHeader))
        assertFalse(diff.areContentsTheSame(BrowseAllItem("http://a"), BrowseAllItem("http://b")))
    }
}
