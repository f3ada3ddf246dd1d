/*
 * Sliders interaction mapped from the JSON keys sliderelements and value; an answer must cover
 * exactly the elements' keys.
 */
package com.melvobex.connect.api.model.message

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.melvobex.connect.message.model.Answer
import com.melvobex.connect.message.model.SlidersAnswer

@JsonClass(generateAdapter = true)
data class Sliders(
        val caption: String,
        @Json(name = "sliderelements")
        val elements: List<Slider> = emptyList(),
        @Json(name = "value")
        val values: Map<String, Int>? = null
) : Interaction() {

    override val isValueSet: Boolean
        get() = values != null

    override fun isValid(answer: Answer?): Boolean {
        // Set comparison ignores order and duplicates: keys a and b match elements a, b and a. A
        // missing or extra key fails.
        return answer is SlidersAnswer && answer.values.keys == elements.map { it.key }.toSet()
    }

}
