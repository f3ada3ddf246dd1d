/*
 * Checks when the tracker queues an upload in WorkManager, using an in-memory Room database and a
 * WorkManager built for the test. That WorkManager is installed as the process delegate, so
 * WorkManager.getInstance and the tracker reach the same scheduler. Each step stores events
 * straight through the DAO, tracks one more through the tracker, and polls the unique work named
 * connect_track_events for an enqueued run. tearDown removes the delegate and closes the database
 * after each test.
 */
package com.melvobex.connect.tracking

import androidx.room.Room
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.melvobex.connect.api.model.TrackingEvent
import com.melvobex.connect.room.VenueDatabase
import com.melvobex.connect.user.UserManager
import com.melvobex.connect.util.otto.MainThreadBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.threeten.bp.OffsetDateTime

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RoomTrackerTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * allowMainThreadQueries lets the test call the DAO directly from the test thread; the tracker
     * gets this same database, so counts read here include its inserts.
     */
    private val db = Room.inMemoryDatabaseBuilder(context, VenueDatabase::class.java).allowMainThreadQueries().build()
    private val dao = db.trackingEventDao()
    private val workManager = Configuration.Builder().build().let {
        WorkManagerImpl(context, it, WorkManagerTaskExecutor(it.taskExecutor), true)
    }.also { WorkManagerImpl.setDelegate(it) }
    private val tracker = RoomTracker(context, db, MainThreadBus())

    @After
    fun tearDown() {
        // Clearing the delegate keeps later tests from reaching this test's WorkManager.
        WorkManagerImpl.setDelegate(null)
        db.close()
    }

    private fun uploadQueued() = WorkManager.getInstance(context).getWorkInfosForUniqueWork("connect_track_events")
        .get().any { it.state == WorkInfo.State.ENQUEUED }

    /**
     * Polls every 20 ms and fails with "timed out" once 10 s have passed, so the tracker's effects
     * are awaited instead of assumed at once.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(20)
        }
    }

    @Test
    fun uploadIsQueuedWhenTheOldestEventIsOver5MinutesOldOrOver50AreStored() {
        // A 6 minute old event is past the 5 minute age named in the test, so the next tracked
        // event should queue the upload.
        dao.insert(TrackingEvent(OffsetDateTime.now().minusMinutes(6), TrackingEvent.Type.PROFILE_SHOWN, 10438L))
        tracker.trackEvent(TrackingEvent.Type.WALLET_LIST_SHOWN)
        waitFor { uploadQueued() }

        // Logging out cancels the upload and drops the stored events
        tracker.onLoggedOut(UserManager.LoggedOutEvent())
        waitFor { dao.eventCount == 0 && !uploadQueued() }

        // 49 fresh events plus the tracked one make exactly 50, which is not over 50, and none is
        // old, so no upload may be queued.
        repeat(49) { dao.insert(TrackingEvent(OffsetDateTime.now(), TrackingEvent.Type.PROFILE_SHOWN, 10438L)) }
        tracker.trackEvent(TrackingEvent.Type.WALLET_LIST_SHOWN, 7L)
        waitFor { dao.eventCount == 50 }
        // The pause gives a wrongly scheduled upload time to show before the negative check, since
        // waitFor cannot prove an absence.
        Thread.sleep(300)
        assertEquals(false, uploadQueued())

        // The 51st event is over the limit and queues the upload.
        tracker.trackEvent(TrackingEvent.Type.WALLET_LIST_SHOWN)
        waitFor { uploadQueued() }
    }
}
