/*
 * Extends InteractionHandler with a per-key integer write for slider answers.
 */
package com.melvobex.connect.message.interaction

internal interface SlidersHandler : InteractionHandler {

    fun setSliderElementValue(messageId: String, key: String, value: Int)
}
