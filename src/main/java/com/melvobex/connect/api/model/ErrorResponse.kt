/*
 * Mutable error payload with defaults, so absent fields read as code 0, null texts and not silent.
 */
package com.melvobex.connect.api.model

import com.squareup.moshi.Json

class ErrorResponse {
    var code = 0
    var message: String? = null

    @Json(name = "debugmessage")
    var debugMessage: String? = null
    var silent = false

    companion object {
        const val CODE_1007_TOO_MANY_DEVICES = 1007
    }
}
