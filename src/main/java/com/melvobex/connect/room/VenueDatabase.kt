/*
 * Declares the Room database that holds queued tracking events and exposes their DAO; Room
 * generates the concrete class, at schema version 1 with no exported schema.
 */
package com.melvobex.connect.room

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverter
import androidx.room.TypeConverters
import com.melvobex.connect.api.model.TrackingEvent
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.format.DateTimeFormatter

@Database(entities = [TrackingEvent::class], version = 1, exportSchema = false)
@TypeConverters(VenueDatabase.Converters::class)
abstract class VenueDatabase : RoomDatabase() {

    abstract fun trackingEventDao(): TrackingEventDao

    /**
     * Dates are stored as ISO-8601 text, offset included.
     */
    class Converters {
        @TypeConverter
        fun toText(date: OffsetDateTime): String = DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(date)

        @TypeConverter
        fun toDate(text: String): OffsetDateTime = OffsetDateTime.parse(text, DateTimeFormatter.ISO_OFFSET_DATE_TIME)
    }
}
