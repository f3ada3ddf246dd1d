/*
 * Sends a single integer answer, which may be null or absent.
 */
package com.melvobex.connect.api.model

data class SendInteractionIntegerRequest(
    val answer: Int?
)
