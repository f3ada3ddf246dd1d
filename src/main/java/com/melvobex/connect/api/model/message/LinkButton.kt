/*
 * A captioned link interaction whose url maps from the JSON field linkbuttonurl. It keeps the base
 * defaults, so any answer is valid.
 */
package com.melvobex.connect.api.model.message

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LinkButton(
        val caption: String,
        @Json(name = "linkbuttonurl") val url: String
) : Interaction()
