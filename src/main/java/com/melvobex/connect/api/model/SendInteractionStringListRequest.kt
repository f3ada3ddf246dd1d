/*
 * Sends an answer as a map of string keys to strings, possibly null.
 */
package com.melvobex.connect.api.model

data class SendInteractionStringListRequest(
    val answer: Map<String, String>?
)
