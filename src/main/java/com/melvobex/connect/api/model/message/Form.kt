/*
 * Describes a form interaction with a caption, its elements and an optional map read from the JSON
 * field value. The form counts as set once that map exists, and it accepts an answer only when it
 * is a FormAnswer whose entry passes the check of every element.
 */
package com.melvobex.connect.api.model.message

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.melvobex.connect.message.model.Answer
import com.melvobex.connect.message.model.FormAnswer

@JsonClass(generateAdapter = true)
data class Form(
        val caption: String,
        @Json(name = "formelements") val elements: List<FormElement> = listOf(),
        @Json(name = "value") val values: Map<String, String>? = null
) : Interaction() {

    override val isValueSet: Boolean
        get() = values != null

    override fun isValid(answer: Answer?): Boolean {
        // An empty element list accepts any FormAnswer. A key missing from the answer hands null
        // to its element, which fails for both element types.
        return answer is FormAnswer &&
                elements.all { element ->
                    element.isValid(answer.values[element.key])
                }
    }

}
