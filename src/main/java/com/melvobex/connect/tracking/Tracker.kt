/*
 * Records a tracking event by type, optionally tied to an event id.
 */
package com.melvobex.connect.tracking

import com.melvobex.connect.api.model.TrackingEvent

interface Tracker {
    fun trackEvent(type: TrackingEvent.Type)
    fun trackEvent(type: TrackingEvent.Type, eventId: Long?)
}
