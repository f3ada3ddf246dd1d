/*
 * Section message; id falls back to an empty string when the JSON omits it.
 */
package com.melvobex.connect.api.model.message

import com.squareup.moshi.JsonClass
import org.threeten.bp.OffsetDateTime

@JsonClass(generateAdapter = true)
data class Section(
        override val id: String = "",
        override val date: OffsetDateTime): Message()
