/*
 * Sends one batch of locally stored tracking events to the API as a WorkManager background job,
 * then removes that batch from the database. Dependencies are injected from the app component in
 * init, before doWork runs. Any failure while reading, sending or deleting is logged and reported
 * as retry, so WorkManager runs the job again later.
 */
package com.melvobex.connect.tracking

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.melvobex.connect.api.ApiService
import com.melvobex.connect.api.model.TrackEventsRequest
import com.melvobex.connect.api.model.TrackingEvent
import com.melvobex.connect.app.ConnectApp
import com.melvobex.connect.error.ErrorHandler
import com.melvobex.connect.room.VenueDatabase
import javax.inject.Inject
import timber.log.Timber

class UploadWorker(appContext: Context, workerParams: WorkerParameters)
    : CoroutineWorker(appContext, workerParams) {

    @Inject lateinit var api: ApiService
    @Inject lateinit var db: VenueDatabase
    @Inject lateinit var errorHandler: ErrorHandler

    init {
        ConnectApp.get(appContext).component().inject(this)
    }

    override suspend fun doWork(): Result {
        val eventBatch: List<TrackingEvent>
        try {
            eventBatch = db.trackingEventDao().getEventBatch()
            Timber.d("Sending ${eventBatch.size} tracking events.")
            val request = TrackEventsRequest(eventBatch)
            api.trackEvents(request)
        } catch (e: Exception) {
            errorHandler.logError(e)
            return Result.retry()
        }
        // Deletion runs only after the API call has returned, and it removes exactly the events
        // that were sent, leaving any inserted in the meantime.
        return try {
            db.trackingEventDao().deleteEvents(eventBatch)
            Timber.d("Tracking events deleted from local database.")
            Result.success()
        } catch (e: Exception) {
            errorHandler.logError(e)
            Result.retry()
        }
    }
}
