package com.melvobex.connect.api.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.squareup.moshi.Json
import org.threeten.bp.OffsetDateTime

/**
 * Every event needs a venueId, but eventId is optional and defaults to null. Stored in
 * VenueDatabase until uploaded; id is the local row id only.
 */
@Entity(tableName = "tracking_event")
data class TrackingEvent(
    @Json(name = "ts") val timestamp: OffsetDateTime,
    val type: Type,
    @Json(name = "venueid") val venueId: Long,
    @Json(name = "eventid") val eventId: Long? = null
) {
    @PrimaryKey(autoGenerate = true)
    @Json(ignore = true)
    var id: Long = 0

    /**
     * Each constant keeps its snake_case string in value, apart from the constant name.
     */
    enum class Type(val value: String) {
        ONBOARDING_EMAIL_AUTHENTICATED("onboarding_email_authenticated"),
        ONBOARDING_SMS_AUTHENTICATED("onboarding_sms_authenticated"),
        ONBOARDING_DONE("onboarding_done"),
        WALLET_LIST_SHOWN("wallet_list_shown"),
        WALLET_DETAIL_SHOWN("wallet_detail_shown"),
        PROFILE_SHOWN("profile_shown"),
        ACCOUNT_SAVE_CLICKED("account_save_clicked"),
        LOGOUT_CLICKED("logout_clicked")
    }
}
