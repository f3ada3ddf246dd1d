/*
 * Holds the sign-in request body that Moshi serializes, mapping each property to the lower-case
 * JSON key named in its annotation.
 */
package com.melvobex.connect.api.model

import com.squareup.moshi.Json
import com.melvobex.connect.api.ApiService

data class SigninRequest(val email: String,
                         @Json(name = "deviceid") val deviceId: String,
                         @Json(name = "devicename") val deviceName: String,
                         @Json(name = "resetphone") val resetPhone: Boolean,
                         @Json(name = "safetynetattestation") val safetynetAttestation: String,
                         @Json(name = "v") val v: Int = ApiService.version,
                         @Json(name = "accountid") val accountId: Long = 10438L)
