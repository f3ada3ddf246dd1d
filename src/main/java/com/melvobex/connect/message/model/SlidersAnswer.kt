/*
 * Slider readings by key, valid once at least one entry exists.
 */
package com.melvobex.connect.message.model

data class SlidersAnswer(
    val values: Map<String, Int> = emptyMap()
) : Answer() {
    override val isValid: Boolean
        get() = values.isNotEmpty()
}
