package com.melvobex.connect.room

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import com.melvobex.connect.api.model.TrackingEvent

/**
 * Tracking events wait here until UploadWorker sends them, oldest first.
 */
@Dao
interface TrackingEventDao {
    @Insert
    fun insert(event: TrackingEvent)

    @Query("DELETE FROM tracking_event")
    fun deleteAll()

    /**
     * Read only while at least one event is stored.
     */
    @get:Query("SELECT * FROM tracking_event ORDER BY id LIMIT 1")
    val oldestEvent: TrackingEvent

    @get:Query("SELECT COUNT(*) FROM tracking_event")
    val eventCount: Int

    @Query("SELECT * FROM tracking_event ORDER BY id LIMIT 100")
    fun getEventBatch(): List<TrackingEvent>

    @Delete
    fun deleteEvents(events: List<TrackingEvent>)
}
