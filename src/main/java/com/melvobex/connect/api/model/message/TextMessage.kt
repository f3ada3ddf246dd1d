/*
 * Text message with a body plus an optional image and interaction; id and date have no defaults.
 */
package com.melvobex.connect.api.model.message

import com.squareup.moshi.JsonClass
import org.threeten.bp.OffsetDateTime

@JsonClass(generateAdapter = true)
data class TextMessage(
        override val id: String,
        override val date: OffsetDateTime,
        val body: String,
        val image: String? = null,
        val interaction: Interaction? = null
) : Message()
