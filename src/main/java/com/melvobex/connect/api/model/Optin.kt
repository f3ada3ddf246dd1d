/*
 * Records an opt-in: a fixed default method, optional timestamp and message.
 */
package com.melvobex.connect.api.model

import org.threeten.bp.OffsetDateTime

data class Optin(
    val method: String = "app checkbox onboarding",
    var ts: OffsetDateTime? = null,
    var message: String? = null
)
