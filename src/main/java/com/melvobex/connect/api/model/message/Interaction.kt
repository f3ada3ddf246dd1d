/*
 * Sealed base of message interactions. By default no value is set and any answer, even null, is
 * valid.
 */
package com.melvobex.connect.api.model.message

import com.squareup.moshi.JsonClass
import com.melvobex.connect.message.model.Answer

@JsonClass(generateAdapter = true)
sealed class Interaction {
    open val isValueSet: Boolean
        get() = false
    open fun isValid(answer: Answer?) = true
}
