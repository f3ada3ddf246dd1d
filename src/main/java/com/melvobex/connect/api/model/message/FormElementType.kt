/*
 * Lists the input kinds a form element can have. The lowercase names match the JSON strings Moshi
 * maps by default.
 */
package com.melvobex.connect.api.model.message

enum class FormElementType {
    string, email
}
