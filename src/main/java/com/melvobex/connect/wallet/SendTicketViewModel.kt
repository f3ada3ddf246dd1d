/*
 * Keeps the email typed on the send-ticket screen in a StateFlow. The ticket lookup and the send
 * request go through WalletRepo.
 */
package com.melvobex.connect.wallet

import android.util.Patterns
import androidx.lifecycle.ViewModel
import com.melvobex.connect.api.model.Event
import com.melvobex.connect.api.model.Ticket
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class SendTicketViewModel(private val walletRepo: WalletRepo) : ViewModel() {
    private val state = MutableStateFlow(State())

    data class State(
        val email: String = ""
    ) {
        // The check runs again on every read against the current email, so the empty default is
        // never valid.
        val isValid: Boolean
            get() = Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    fun observeState(): Flow<State> {
        // The state is exposed as a read-only Flow, and a new collector gets the current value
        // straight away.
        return state
    }

    fun setEmail(value: String) {
        state.value = state.value.copy(email = value)
    }

    /**
     * The ticket goes to the email held in state at the moment of the call, and that email is
     * returned so the caller can show it. Any exception from walletRepo reaches the caller.
     */
    suspend fun sendTicket(ticketId: Long): String {
        val email = state.value.email

        walletRepo.sendTicket(ticketId, email)

        return email
    }

    fun getTicket(ticketId: Long): Ticket? {
        return walletRepo.getTicket(ticketId)
    }

    fun getEvent(ticketId: Long): Event? {
        return walletRepo.getEvent(ticketId)
    }
}
