/*
 * Checks the tracking-event DAO against an in-memory Room database: storing events, counting them,
 * reading the oldest, taking a batch, deleting it and clearing the rest. allowMainThreadQueries
 * lets the DAO calls run on the test thread, and the database is closed after each test.
 */
package com.melvobex.connect.room

import androidx.room.Room
import com.melvobex.connect.api.model.TrackingEvent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.ZoneOffset

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class VenueDatabaseTest {
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), VenueDatabase::class.java)
        .allowMainThreadQueries().build()
    private val dao = db.trackingEventDao()
    private val start = OffsetDateTime.of(2026, 12, 17, 20, 0, 0, 0, ZoneOffset.ofHours(1))

    @After
    fun close() = db.close()

    @Test
    fun eventsAreStoredInOrderAndDeletedByBatch() {
        // Event ids run from 0 to 104, each stamped that many seconds after start, so age order
        // and id order agree.
        repeat(105) { dao.insert(TrackingEvent(start.plusSeconds(it.toLong()), TrackingEvent.Type.WALLET_LIST_SHOWN, 10438L, it.toLong())) }
        assertEquals(105, dao.eventCount)
        assertEquals(TrackingEvent(start, TrackingEvent.Type.WALLET_LIST_SHOWN, 10438L, 0L), dao.oldestEvent)

        val batch = dao.getEventBatch()
        // A batch holds the 100 oldest events, ids 0 to 99. Deleting it leaves the 5 events with
        // ids 100 to 104, whose oldest is start plus 100 seconds.
        assertEquals((0L..99L).toList(), batch.map { it.eventId })
        dao.deleteEvents(batch)
        assertEquals(5, dao.eventCount)
        assertEquals(start.plusSeconds(100), dao.oldestEvent.timestamp)

        dao.deleteAll()
        assertEquals(0, dao.eventCount)
    }
}
