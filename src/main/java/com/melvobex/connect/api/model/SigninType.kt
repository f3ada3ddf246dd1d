/*
 * Maps the JSON strings "email" and "sms" to sign-in types through Moshi's @Json names.
 */
package com.melvobex.connect.api.model

import com.squareup.moshi.Json

enum class SigninType {
    @Json(name = "email")
    EMAIL,
    @Json(name = "sms")
    SMS
}
