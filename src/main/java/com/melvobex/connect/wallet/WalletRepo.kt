/*
 * Keeps the user's wallet in memory as a state flow, seeded from the disk cache on construction
 * and replaced from the API on refresh. Readers observe or query the current value, while
 * refreshes and ticket sends write to both the flow and the disk copy. The time of the last server
 * fetch drives a fifteen-minute expiry. A logged-out bus event resets both the wallet and that
 * time.
 */
package com.melvobex.connect.wallet

import com.squareup.otto.Bus
import com.squareup.otto.Subscribe
import com.melvobex.connect.api.ApiService
import com.melvobex.connect.api.model.Event
import com.melvobex.connect.api.model.SendTicketRequest
import com.melvobex.connect.api.model.Ticket
import com.melvobex.connect.api.model.Wallet
import com.melvobex.connect.api.model.WalletEvent
import com.melvobex.connect.cache.DiskCache
import com.melvobex.connect.user.UserManager
import com.melvobex.connect.util.copyWithReplacedTicket
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking

const val KEY_WALLET = "KEY_WALLET"

class WalletRepo(
    val diskCache: DiskCache,
    val apiService: ApiService,
    bus: Bus
) {
    private val cacheExpirationMillis = 1000 * 60 * 15 // ms * sec * minutes
    /**
     * Zero means never fetched, so the cache counts as expired until a refresh succeeds.
     */
    private var timestamp: Long = 0
    private val cache = MutableStateFlow(Wallet())

    init {
        // Blocks the constructing thread until the disk read finishes.
        runBlocking {
            val cached = diskCache.read(KEY_WALLET, Wallet::class.java)
            if (cached != null) {
                cache.value = cached
            }
        }

        bus.register(this)
    }

    @Subscribe
    @Throws(InterruptedException::class)
    fun onLoggedOut(event: UserManager.LoggedOutEvent) {
        runBlocking {
            cache.value = Wallet()
            timestamp = 0
        }
    }

    fun observeWallet(): Flow<Wallet> = cache

    fun observeEvent(eventId: Long) = observeWallet().map {
        // first throws if no future entry carries this event id.
        it.future.first { it.event.id == eventId }
    }

    fun getEvent(ticketId: Long) = cache.value.future.firstOrNull { it.hasTicket(ticketId) }?.event

    fun getTicket(ticketId: Long) = cache.value.future
        .flatMap { it.tickets }
        .firstOrNull { it.id == ticketId }

    suspend fun refreshIfCacheExpired() {
        if (isCacheExpired()) {
            refreshFromServer()
        }
    }

    private fun isCacheExpired(): Boolean {
        // Example: fetched at 1,000,000 ms, expired once the clock passes 1,900,000 ms.
        return System.currentTimeMillis() - cacheExpirationMillis > timestamp
    }

    suspend fun refreshFromServer() {
        val wallet = apiService.getWallet()
        cache.value = wallet
        // Set only after getWallet returns, so a failed call leaves the expiry unchanged.
        timestamp = System.currentTimeMillis()
        diskCache.write(KEY_WALLET, wallet, Wallet::class.java)
    }

    suspend fun sendTicket(ticketId: Long, email: String) {
        // Throws if the ticket is not in the current future events.
        val ticket = getTicket(ticketId)!!
        val request = SendTicketRequest(ticketId, ticket.orderId, email)
        val ticketUser = apiService.sendTicket(request)
        // Read after the request, so a refresh or logout meanwhile is not overwritten.
        val wallet = cache.value

        val updatedTicket = ticket.copy(receiver = ticketUser)

        val updatedWallet = wallet.copy(
            future = wallet.future.copyWithReplacedTicket(updatedTicket))

        cache.value = updatedWallet
        diskCache.write(KEY_WALLET, updatedWallet, Wallet::class.java)
    }
}
