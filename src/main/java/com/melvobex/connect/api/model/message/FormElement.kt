/*
 * Describes one form field by key, caption and type, and checks a single string value against the
 * rule for that type.
 */
package com.melvobex.connect.api.model.message

import android.util.Patterns
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FormElement(
        val key: String,
        val caption: String,
        val type: FormElementType
) {

    fun isValid(value: String?): Boolean {
        // The when has no else branch, so each new FormElementType value needs a branch here.
        return when (type) {
            FormElementType.string -> !value.isNullOrBlank()
            // Email values must be non-blank and fully match the Android email pattern.
            FormElementType.email -> !value.isNullOrBlank() && Patterns.EMAIL_ADDRESS.matcher(value).matches()
        }
    }

}
