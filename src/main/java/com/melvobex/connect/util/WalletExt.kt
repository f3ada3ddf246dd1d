/*
 * Returns a new event list where tickets matching the given ticket's id are replaced by it; others
 * stay unchanged.
 */
package com.melvobex.connect.util

import com.melvobex.connect.api.model.Ticket
import com.melvobex.connect.api.model.WalletEvent

fun List<WalletEvent>.copyWithReplacedTicket(ticket: Ticket) =
	map { walletEvent ->
		if (walletEvent.hasTicket(ticket.id)) {
			walletEvent.copy(
				tickets = walletEvent.tickets.map {
					if (it.id == ticket.id) ticket else it
				}
			)
		} else {
			walletEvent
		}
	}
