/*
 * Rating answer, valid only for a positive value; null counts as 0.
 */
package com.melvobex.connect.message.model

data class RatingAnswer(
    val key: String,
    val value: Int? = null
) : Answer() {
    override val isValid: Boolean
        get() = (value ?: 0) > 0
}
