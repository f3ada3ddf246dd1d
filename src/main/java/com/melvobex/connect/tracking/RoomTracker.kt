/*
 * Records tracking events in the local Room database and schedules their upload in batches through
 * WorkManager. Each trackEvent call inserts a row on a background coroutine, then checks the
 * stored events. When they are old or numerous enough, it enqueues one UploadWorker under a fixed
 * unique name. A logout, signalled over the Otto bus, cancels that work and deletes every stored
 * event.
 */
package com.melvobex.connect.tracking

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.squareup.otto.Bus
import com.squareup.otto.Subscribe
import com.melvobex.connect.api.model.TrackingEvent
import com.melvobex.connect.room.VenueDatabase
import com.melvobex.connect.user.UserManager
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.threeten.bp.OffsetDateTime
import timber.log.Timber

class RoomTracker constructor(
        private val context: Context,
        private val db: VenueDatabase,
        bus: Bus
) : Tracker {

    private val uniqueWorkName: String = "connect_track_events"

    init {
        // Registering in init makes the logout subscription active as soon as the tracker is
        // constructed.
        bus.register(this)
    }

    @Subscribe
    fun onLoggedOut(event: UserManager.LoggedOutEvent) {
        WorkManager.getInstance(context).cancelUniqueWork(uniqueWorkName)
        GlobalScope.launch {
            db.trackingEventDao().deleteAll()
        }
    }

    override fun trackEvent(type: TrackingEvent.Type) {
        trackEvent(type, null)
    }

    override fun trackEvent(type: TrackingEvent.Type, eventId: Long?) {
        GlobalScope.launch {
            db.trackingEventDao().insert(
                TrackingEvent(
                    OffsetDateTime.now(),
                    type,
                    10438L,
                    eventId
                )
            )

            if (isUploadNeeded()) {
                Timber.d("Upload of tracking events is needed.")
                val constraints = Constraints.Builder()
                    .setRequiresBatteryNotLow(true)
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()

                val workRequest = OneTimeWorkRequestBuilder<UploadWorker>()
                    .setConstraints(constraints)
                    .build()
                // KEEP leaves any pending or running upload in place, so events arriving while one
                // is queued add no new work.
                WorkManager.getInstance(context).enqueueUniqueWork(
                    uniqueWorkName, ExistingWorkPolicy.KEEP, workRequest
                )
            }
        }
    }

    private fun isUploadNeeded(): Boolean {
        // Upload when the oldest stored event is more than five minutes old or when more than 50
        // are stored; 51 fresh events trigger it on count alone.
        return db.trackingEventDao().oldestEvent.timestamp.isBefore(OffsetDateTime.now()
                .minusMinutes(5)) || db.trackingEventDao().eventCount > 50
    }
}
