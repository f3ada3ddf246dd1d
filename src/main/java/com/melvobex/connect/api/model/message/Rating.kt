/*
 * Rating interaction mapped from JSON by Moshi; it counts as set once value is non-null.
 */
package com.melvobex.connect.api.model.message

import com.squareup.moshi.JsonClass
import com.melvobex.connect.message.model.Answer
import com.melvobex.connect.message.model.RatingAnswer

@JsonClass(generateAdapter = true)
data class Rating(
        val caption: String,
        val value: Int? = null
) : Interaction() {

    override val isValueSet: Boolean
        get() = value != null

    override fun isValid(answer: Answer?): Boolean {
        // A null or non-positive value fails, so 0 or -1 is rejected while 1 passes.
        return answer is RatingAnswer && answer.value.let {
            it != null && it > 0
        }
    }

}
