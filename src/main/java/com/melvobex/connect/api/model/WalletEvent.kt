package com.melvobex.connect.api.model

import androidx.recyclerview.widget.DiffUtil

/**
 * A wallet event.
 *
 * @param event The event
 * @param tickets The tickets for the given event
 */
data class WalletEvent(
        val event: Event,
        val tickets: List<Ticket> = listOf()
) {

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<WalletEvent>() {
            override fun areItemsTheSame(oldItem: WalletEvent, newItem: WalletEvent): Boolean {
                // Rows match on event id only, so ticket changes rebind rather than replace.
                return oldItem.event.id == newItem.event.id
            }

            // Data class equality: any event or ticket change counts as changed.
            override fun areContentsTheSame(oldItem: WalletEvent, newItem: WalletEvent) = oldItem == newItem
        }
    }

    /**
     * All tickets' fields in order; blank values dropped, duplicates kept.
     */
    val extraFields: List<TicketField>
        get() = tickets.flatMap { ticket ->
            ticket.fieldsExtra
        }.filter { field ->
            field.value.isNotBlank()
        }

    private fun hasSecureTickets() = tickets.any { ticket -> ticket.secureCode }

    fun hasTicket(ticketId: Long) = tickets.any { ticket -> ticket.id == ticketId }

    /**
     * True when the event has secure tickets and has not passed yet.
     */
    val isDeviceScoreRelevant: Boolean
        get() = hasSecureTickets() && event.status != Event.Status.PAST

}
