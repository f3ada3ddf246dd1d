/*
 * Carries one finished API call's method, URL, integer code and optional request and response
 * bodies.
 */
package com.melvobex.connect.api.event

data class AfterApiCallEvent(
    val method: String,
    val url: String,
    val code: Int,
    val requestBody: String?,
    val responseBody: String?
)
