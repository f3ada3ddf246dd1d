/*
 * Request body pairing an auth token, sent as authtoken, with a pincode.
 */
package com.melvobex.connect.api.model

import com.squareup.moshi.Json

class ValidatePhoneRequest(
    @Json(name = "authtoken") val authToken: String,
    val pincode: String
)
