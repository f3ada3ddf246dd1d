/*
 * Holds only the method and URL of an API call, with no outcome fields.
 */
package com.melvobex.connect.api.event

data class BeforeApiCallEvent(
    val method: String,
    val url: String
)
