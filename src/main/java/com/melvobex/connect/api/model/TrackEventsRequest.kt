/*
 * Wraps a list of tracking events into one request body.
 */
package com.melvobex.connect.api.model

data class TrackEventsRequest(
    val events: List<TrackingEvent>
)
