/*
 * Checks the order and view types of the rows that WalletListFragment builds from a Wallet,
 * without launching the app. rowsFor binds a wallet to a new fragment, reads the private adapter
 * field by reflection and pairs each item's id with its view type.
 */
package com.melvobex.connect.wallet

import com.melvobex.connect.api.model.Event
import com.melvobex.connect.api.model.FeaturedItem
import com.melvobex.connect.api.model.Wallet
import com.melvobex.connect.api.model.WalletEvent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.threeten.bp.OffsetDateTime

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class WalletListFragmentTest {
    private val now = OffsetDateTime.now()

    /**
     * Each event starts now and ends two hours later, and its code display time is now.
     */
    private fun walletEvent(id: Long) =
        WalletEvent(Event(id = id, startTime = now, endTime = now.plusHours(2), barcodeDisplayStartTime = now))

    /** The list the screen hands its adapter for [wallet]: (row id, view type) in order. */
    private fun rowsFor(wallet: Wallet): List<Pair<String, Int>> {
        val fragment = WalletListFragment()
        fragment.bindWalletResponse(wallet)
        // The adapter is private to the fragment, so reflection reads it after the bind.
        val adapter = WalletListFragment::class.java.getDeclaredField("adapter")
            .apply { isAccessible = true }.get(fragment) as WalletAdapter
        return adapter.currentList.mapIndexed { position, item -> item.id to adapter.getItemViewType(position) }
    }

    @Test
    fun eventsComeFirstThenTheFeaturedHeaderAndItemsThenBrowseAll() {
        // Expected order: events (type 0), the featured header (2), featured items (1), then
        // browse all (3).
        val wallet = Wallet(listOf(walletEvent(1), walletEvent(2)), listOf(FeaturedItem("Jazz")), "http://localhost:18321/shop")
        assertEquals(
            listOf("WalletEventWrapper-1" to 0, "WalletEventWrapper-2" to 0, "FeaturedHeader" to 2,
                "FeaturedItemWrapper-Jazz" to 1, "BrowseAllItem" to 3),
            rowsFor(wallet)
        )
    }

    @Test
    fun aWalletWithoutEventsFeaturedItemsOrBrowseUrlShowsOnlyTheEmptyItem() {
        // A browse URL holding only a space counts as none, so a wallet with no events and no
        // featured items yields only the empty item, type 4.
        assertEquals(listOf("EmptyEventsItem" to 4), rowsFor(Wallet(browseAllEventsUrl = " ")))
    }
}
