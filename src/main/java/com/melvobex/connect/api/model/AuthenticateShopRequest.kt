/*
 * Shop authentication body, where venueId is sent as "venueid" and defaults to 10438.
 */
package com.melvobex.connect.api.model

import com.squareup.moshi.Json

data class AuthenticateShopRequest(
    @Json(name = "venueid")
    val venueId: Long = 10438,
    val code: String
)
