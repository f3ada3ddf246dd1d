/*
 * Ticket user parsed by Moshi from lowercase firstname and lastname keys.
 */
package com.melvobex.connect.api.model

import com.squareup.moshi.Json

data class TicketUser(
    val id: Long,
    @Json(name = "firstname") val firstName: String?,
    @Json(name = "lastname") val lastName: String?,
    val email: String
) {
    /**
     * Joins both names and trims, so null first and "Lee" last gives "Lee"; both missing gives the
     * email.
     */
    val label: String
        get() = "${firstName ?: ""} ${lastName ?: ""}".trim().ifEmpty { email }
}
