/*
 * A handler that records the key of the picked choice for a message.
 */
package com.melvobex.connect.message.interaction

interface MultipleChoiceHandler: InteractionHandler {
    fun setChoiceValue(messageId: String, choice: String)
}
