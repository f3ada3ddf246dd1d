/*
 * A message that carries image strings and overrides Message's id and date. The list is empty when
 * the JSON field is absent.
 */
package com.melvobex.connect.api.model.message

import com.squareup.moshi.JsonClass
import org.threeten.bp.OffsetDateTime

@JsonClass(generateAdapter = true)
data class ImagesMessage(
        override val id: String,
        override val date: OffsetDateTime,
        val images: List<String> = listOf()
) : Message()
