/*
 * Event model parsed from JSON whose status and ticket-sending permission are recomputed from the
 * current clock on every read, so the same object can give different answers over time.
 */
package com.melvobex.connect.api.model

import com.squareup.moshi.Json
import org.threeten.bp.OffsetDateTime

class Event (
    var id: Long = 0,
    var name: String? = null,

    @Json(name = "startts")
    var startTime: OffsetDateTime,

    @Json(name = "endts")
    var endTime: OffsetDateTime,

    var images: Map<Int, String>? = null,

    var info: List<EventInfo> = emptyList(),

    @Json(name = "locationdetails")
    var location: Location = Location(),

    @Json(name = "sendtofriendcutoff")
    var sendEndTime: OffsetDateTime? = null,


    @Json(name = "codedisplayts")
    var barcodeDisplayStartTime: OffsetDateTime,

    var hashtag: String? = null
) {

    enum class Status {
        PAST,
        ONGOING,
        TODAY,
        FUTURE
    }

    val status: Status
        get() {
            val now = OffsetDateTime.now()
            // An ended event is PAST even though its start is also in the past.
            return if (endTime.isBefore(now)) {
                Status.PAST
            } else if (now.isAfter(startTime)) {
                Status.ONGOING
            } else {
                // Days compare in the local offset of now, so a start later on the same local day
                // gives TODAY.
                if (now.toLocalDate() == startTime.withOffsetSameInstant(now.offset).toLocalDate()
                ) Status.TODAY else Status.FUTURE
            }
        }

    val isTicketSendingAllowed: Boolean
        get() {
            // A null cutoff gives false, and otherwise only instants strictly before the cutoff
            // allow sending.
            return sendEndTime?.let { OffsetDateTime.now().isBefore(it) } ?: return false
        }
}
