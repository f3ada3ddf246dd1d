/*
 * One key, caption and value entry; Ticket groups these into three lists.
 */
package com.melvobex.connect.api.model

data class TicketField(val key: String, val caption: String, val value: String)
