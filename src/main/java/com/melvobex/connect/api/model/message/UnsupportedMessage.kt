/*
 * Message whose fields all have defaults, so it builds from empty input: id "unsupported", date
 * OffsetDateTime.MIN.
 */
package com.melvobex.connect.api.model.message

import com.squareup.moshi.JsonClass
import org.threeten.bp.OffsetDateTime

@JsonClass(generateAdapter = true)
data class UnsupportedMessage(
    override val id: String = "unsupported",
    override val date: OffsetDateTime = OffsetDateTime.MIN
) : Message()
