package com.melvobex.connect.tracking

import androidx.room.Room
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.melvobex.connect.JobTest
import com.melvobex.connect.api.model.TrackingEvent
import com.melvobex.connect.room.VenueDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.threeten.bp.OffsetDateTime

/** Job 16: events the screens track are kept in Room and uploaded to the backend by UploadWorker. */
class TrackingTest : JobTest() {
    /** The app's own database file, opened beside it. */
    private val db by lazy { Room.databaseBuilder(app, VenueDatabase::class.java, "venue").allowMainThreadQueries().build() }

    @After
    fun closeDatabase() = db.close()

    /** An event stored over 5 minutes ago, so the next tracked one asks for an upload. */
    private fun storeOldEvent() =
        db.trackingEventDao().insert(TrackingEvent(OffsetDateTime.now().minusMinutes(6), TrackingEvent.Type.PROFILE_SHOWN, 10438L))

    @Test
    fun trackedEventsReachTheBackendAndLeaveTheDevice() {
        keptSession()
        storeOldEvent()
        launch() // the wallet list tracks that it is shown
        settle { server.trackedEvents.size == 2 && db.trackingEventDao().eventCount == 0 }
        assertEquals(listOf("profile_shown", "wallet_list_shown"), server.trackedEvents.map { it["type"] })
        assertEquals(listOf(1002L, 1002L), server.trackedEvents.map { it["user"] })
    }

    @Test
    fun aFailedUploadKeepsTheEventsForTheNextTry() {
        keptSession()
        server.stop()
        storeOldEvent()
        launch()
        settle {
            WorkManager.getInstance(app).getWorkInfosForUniqueWork("connect_track_events").get()
                .any { it.state == WorkInfo.State.ENQUEUED && it.runAttemptCount == 1 }
        }
        assertEquals(2, db.trackingEventDao().eventCount)
    }
}
