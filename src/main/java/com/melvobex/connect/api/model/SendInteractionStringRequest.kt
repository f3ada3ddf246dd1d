/*
 * Sends a single string answer, which may be null or absent.
 */
package com.melvobex.connect.api.model

data class SendInteractionStringRequest(
    val answer: String?
)
