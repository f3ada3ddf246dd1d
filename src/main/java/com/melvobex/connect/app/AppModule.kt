/*
 * Binds the app-wide services: application context, one Moshi, crash reporter, preferences-backed
 * disk cache, clock, event bus, formatter, Room database and tracker. Every binding is @Singleton,
 * so one graph builds each service once, and the disk cache and tracker reuse the Moshi, database
 * and bus made here. Moshi reads a "type" field to pick Message and Interaction subclasses, and an
 * unknown label falls back to the unsupported variants. Answer has no default, so an unknown
 * answer type fails the read. Adapters added earlier take precedence, so the date and
 * tracking-type adapters are consulted before the reflective Kotlin factory.
 */
package com.melvobex.connect.app

import android.app.Application
import android.content.Context
import androidx.room.Room
import com.melvobex.connect.BuildConfig
import com.melvobex.connect.api.model.TrackingEvent
import com.melvobex.connect.api.model.message.Form
import com.melvobex.connect.api.model.message.ImagesMessage
import com.melvobex.connect.api.model.message.Interaction
import com.melvobex.connect.api.model.message.LinkButton
import com.melvobex.connect.api.model.message.Message
import com.melvobex.connect.api.model.message.MultipleChoice
import com.melvobex.connect.api.model.message.Rating
import com.melvobex.connect.api.model.message.Section
import com.melvobex.connect.api.model.message.Sliders
import com.melvobex.connect.api.model.message.TextMessage
import com.melvobex.connect.api.model.message.UnsupportedInteraction
import com.melvobex.connect.api.model.message.UnsupportedMessage
import com.melvobex.connect.api.model.message.VideoMessage
import com.melvobex.connect.cache.DiskCache
import com.melvobex.connect.cache.PreferencesDiskCache
import com.melvobex.connect.error.crash.CrashReporter
import com.melvobex.connect.error.crash.SentryCrashReporter
import com.melvobex.connect.error.crash.TimberCrashReporter
import com.melvobex.connect.message.model.Answer
import com.melvobex.connect.message.model.FormAnswer
import com.melvobex.connect.message.model.MultipleChoiceAnswer
import com.melvobex.connect.message.model.RatingAnswer
import com.melvobex.connect.message.model.SlidersAnswer
import com.melvobex.connect.room.VenueDatabase
import com.melvobex.connect.tracking.RoomTracker
import com.melvobex.connect.tracking.Tracker
import com.melvobex.connect.util.Formatter
import com.melvobex.connect.util.RetrofitUtils
import com.melvobex.connect.util.otto.MainThreadBus
import com.squareup.moshi.FromJson
import com.squareup.moshi.Moshi
import com.squareup.moshi.ToJson
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.squareup.otto.Bus
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import org.threeten.bp.Clock
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * The Application is the module's only per-instance state. ConnectApp creates this module with
 * itself in onCreate.
 */
@Module
class AppModule(private val app: Application) {

    /**
     * Hands out the Application as the Context, so long-lived services hold the application rather
     * than an Activity.
     */
    @Provides
    @Singleton
    fun provideContext(): Context = app

    /**
     * Bindings that need no module state sit in the companion, so their factories call
     * AppModule.Companion without an AppModule instance.
     */
    @Module
    companion object {

        /**
         * One Moshi for the API, the disk cache and the workers' input data.
         */
        @Provides
        @Singleton
        fun provideMoshi(): Moshi = Moshi.Builder()
            .add(ValueAdapters)
            .add(PolymorphicJsonAdapterFactory.of(Message::class.java, "type")
                .withSubtype(TextMessage::class.java, "text")
                .withSubtype(ImagesMessage::class.java, "images")
                .withSubtype(VideoMessage::class.java, "video")
                .withSubtype(Section::class.java, "section")
                .withSubtype(UnsupportedMessage::class.java, "unsupported")
                .withDefaultValue(UnsupportedMessage()))
            .add(PolymorphicJsonAdapterFactory.of(Interaction::class.java, "type")
                .withSubtype(MultipleChoice::class.java, "multiplechoice")
                .withSubtype(Rating::class.java, "rating")
                .withSubtype(Form::class.java, "form")
                .withSubtype(Sliders::class.java, "sliders")
                .withSubtype(LinkButton::class.java, "linkbutton")
                .withSubtype(UnsupportedInteraction::class.java, "unsupported")
                .withDefaultValue(UnsupportedInteraction()))
            .add(PolymorphicJsonAdapterFactory.of(Answer::class.java, "type")
                .withSubtype(MultipleChoiceAnswer::class.java, "multiplechoice")
                .withSubtype(RatingAnswer::class.java, "rating")
                .withSubtype(FormAnswer::class.java, "form")
                .withSubtype(SlidersAnswer::class.java, "sliders"))
            .add(KotlinJsonAdapterFactory())
            .build()

        /**
         * Decides once, when the reporter is first built. Any non-blank DSN picks
         * SentryCrashReporter, and an empty or whitespace-only DSN gives TimberCrashReporter. With
         * BuildConfig's current DSN, Sentry is chosen.
         */
        @Provides
        @Singleton
        fun provideCrashReporter(context: Context, retrofitUtils: RetrofitUtils): CrashReporter =
            if (BuildConfig.SENTRY_DSN.isNotBlank()) {
                SentryCrashReporter(context, BuildConfig.SENTRY_DSN, retrofitUtils)
            } else {
                TimberCrashReporter(retrofitUtils)
            }

        /**
         * Entries go under the "connect_cache" name and are serialised with the shared Moshi.
         * Cached messages therefore carry the same type labels as API responses.
         */
        @Provides
        @Singleton
        fun provideDiskCache(context: Context, moshi: Moshi): DiskCache =
            PreferencesDiskCache(context, moshi, "connect_cache")

        /**
         * The zone is read when the singleton is made, so a later change of the device's default
         * zone does not reach this clock.
         */
        @Provides
        @Singleton
        fun provideClock(): Clock = Clock.systemDefaultZone()

        /**
         * A single MainThreadBus means every poster and subscriber shares one bus, including
         * AppState's logout request and the tracker.
         */
        @Provides
        @Singleton
        fun provideBus(): Bus = MainThreadBus()

        /**
         * One Formatter is shared app-wide, built on the application Context.
         */
        @Provides
        @Singleton
        fun provideFormatter(context: Context) = Formatter(context)

        /**
         * Builds a Room database on the file "venue". Room opens the file on first use, not here.
         */
        @Provides
        @Singleton
        fun provideDatabase(context: Context): VenueDatabase =
            Room.databaseBuilder(context, VenueDatabase::class.java, "venue").build()

        /**
         * The tracker receives the same singleton database and bus as the rest of the graph.
         */
        @Provides
        @Singleton
        fun provideTracker(context: Context, db: VenueDatabase, bus: Bus): Tracker = RoomTracker(context, db, bus)
    }

    /**
     * Dates as ISO-8601 with offset, e.g. "2026-12-17T20:00:00+01:00"; tracking event types as
     * their value, e.g. "onboarding_done".
     */
    private object ValueAdapters {
        /**
         * Keeps the offset given rather than converting to UTC, so equal instants with different
         * offsets produce different strings.
         */
        @ToJson
        fun dateToJson(date: OffsetDateTime): String = DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(date)

        /**
         * The text must carry an offset; a value such as "2026-12-17T20:00:00" without one throws
         * DateTimeParseException.
         */
        @FromJson
        fun dateFromJson(text: String): OffsetDateTime = OffsetDateTime.parse(text, DateTimeFormatter.ISO_OFFSET_DATE_TIME)

        @ToJson
        fun typeToJson(type: TrackingEvent.Type) = type.value

        /**
         * Scans the enum constants for a matching value. An unknown value makes first throw
         * NoSuchElementException, so the read fails instead of yielding null.
         */
        @FromJson
        fun typeFromJson(value: String) = TrackingEvent.Type.values().first { it.value == value }
    }
}
