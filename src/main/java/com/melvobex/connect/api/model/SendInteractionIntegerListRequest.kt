/*
 * Sends an answer as a map of string keys to integers, possibly null.
 */
package com.melvobex.connect.api.model

data class SendInteractionIntegerListRequest(
    val answer: Map<String, Int>?
)
