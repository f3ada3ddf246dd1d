/*
 * Shared contract to submit a message's answer and read its stored Answer.
 */
package com.melvobex.connect.message.interaction

import com.melvobex.connect.message.model.Answer

interface InteractionHandler {
    fun submit(messageId: String)
    fun getAnswer(messageId: String): Answer?
}
