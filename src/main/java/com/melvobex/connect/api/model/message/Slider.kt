/*
 * Slider definition mapped from JSON; Sliders.isValid matches answer keys against its key.
 */
package com.melvobex.connect.api.model.message

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Slider(
        val key: String,
        val caption: String,
        val from: Int,
        val to: Int,
        val step: Int)
