/*
 * Video message mapped from JSON by Moshi; none of its four fields has a default, so each must be
 * present.
 */
package com.melvobex.connect.api.model.message

import com.squareup.moshi.JsonClass
import org.threeten.bp.OffsetDateTime

@JsonClass(generateAdapter = true)
data class VideoMessage(
        override val id: String,
        override val date: OffsetDateTime,
        val url: String,
        val preview: String
) : Message()
