/*
 * An interaction that offers choices read from the JSON field multiplechoiceelements, with an
 * optional selected value.
 */
package com.melvobex.connect.api.model.message

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MultipleChoice(
        @Json(name = "multiplechoiceelements") val choices: List<Choice> = listOf(),
        val value: String? = null
) : Interaction() {

    /**
     * This counts as set whenever value is non-null, even if it is empty. isValid keeps the base
     * rule that accepts any answer.
     */
    override val isValueSet: Boolean
        get() = value != null

}
