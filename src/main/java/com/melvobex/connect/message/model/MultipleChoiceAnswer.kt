/*
 * Holds a multiple-choice selection as a key with an optional value.
 */
package com.melvobex.connect.message.model

data class MultipleChoiceAnswer(
    val key: String,
    val value: String? = null
) : Answer()
