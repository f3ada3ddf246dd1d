/*
 * Authentication body pairing a token and pincode, with keys renamed to authtoken and accountid.
 */
package com.melvobex.connect.api.model

import com.squareup.moshi.Json

data class AuthenticationRequest (
    @Json(name = "authtoken")
    val authToken: String,

    val pincode: String,

    @Json(name="accountid")
    val accountId: Long = 10438
)
