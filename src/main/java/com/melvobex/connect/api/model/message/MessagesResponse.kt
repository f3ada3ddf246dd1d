/*
 * Wraps the list of messages from a response. A missing messages field yields an empty list.
 */
package com.melvobex.connect.api.model.message

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MessagesResponse(
        val messages: List<Message> = listOf()
)
