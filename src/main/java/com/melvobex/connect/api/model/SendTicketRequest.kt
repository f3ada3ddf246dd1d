/*
 * Sends an id, an order id under JSON key orderid, and an email.
 */
package com.melvobex.connect.api.model

import com.squareup.moshi.Json

data class SendTicketRequest(
    val id: Long,
    @Json(name = "orderid") val orderId: Long,
    val email: String
)
