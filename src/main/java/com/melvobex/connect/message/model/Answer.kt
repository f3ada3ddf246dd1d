/*
 * Sealed base for answers; any subclass not overriding isValid reports false.
 */
package com.melvobex.connect.message.model

sealed class Answer {
    open val isValid: Boolean
        get() = false
}
