package com.melvobex.connect.api.model

/**
 * One block of event information; the body is markdown and may be missing or blank.
 */
data class EventInfo(
    val body: String? = null
)
