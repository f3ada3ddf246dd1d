/*
 * Form answer, valid when no field value is blank; an empty map passes.
 */
package com.melvobex.connect.message.model

data class FormAnswer(
    val values: Map<String, String> = emptyMap()
) : Answer() {
    override val isValid: Boolean
        get() = values.filter { it.value.isBlank() }.isEmpty()
}
