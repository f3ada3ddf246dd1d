/*
 * A handler that also stores one form field value per key for a message.
 */
package com.melvobex.connect.message.interaction

interface FormHandler: InteractionHandler {
    fun setFormElementValue(messageId: String, key: String, value: String)
}
