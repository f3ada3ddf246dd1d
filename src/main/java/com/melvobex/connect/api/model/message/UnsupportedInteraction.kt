/*
 * Interaction subtype that overrides nothing, so isValueSet and isValid come from Interaction.
 */
package com.melvobex.connect.api.model.message

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UnsupportedInteraction(
    val dummy: Int? = null
) : Interaction()
