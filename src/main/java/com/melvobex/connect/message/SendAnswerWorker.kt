/*
 * Sends a user's answer to a message to the server as background work. A caller builds the input
 * with newInputData, which stores the message id and the answer serialized as JSON. doWork decodes
 * the answer, picks a request type from the answer's subtype and passes it to
 * api.sendInteractionValue. Dependencies are injected in init before the answer adapter is built
 * from the injected Moshi. On an exception the worker either asks WorkManager to retry, or logs
 * the error, drops the submitted answer through messageRepo and reports failure.
 */
package com.melvobex.connect.message

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.melvobex.connect.api.ApiService
import com.melvobex.connect.api.model.SendInteractionIntegerListRequest
import com.melvobex.connect.api.model.SendInteractionIntegerRequest
import com.melvobex.connect.api.model.SendInteractionStringListRequest
import com.melvobex.connect.api.model.SendInteractionStringRequest
import com.melvobex.connect.app.ConnectApp
import com.melvobex.connect.error.ErrorHandler
import com.melvobex.connect.error.isUnactionableException
import com.melvobex.connect.message.model.Answer
import com.melvobex.connect.message.model.FormAnswer
import com.melvobex.connect.message.model.MultipleChoiceAnswer
import com.melvobex.connect.message.model.RatingAnswer
import com.melvobex.connect.message.model.SlidersAnswer
import javax.inject.Inject
import timber.log.Timber

class SendAnswerWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams) {
    companion object {
        private const val INPUT_MESSAGE_ID = "MESSAGE_ID"
        private const val INPUT_ANSWER = "ANSWER"
        /**
         * The answer is written with the adapter for the Answer base type, the same adapter doWork
         * reads it back with, so the concrete subtype must survive that round trip.
         */
        fun newInputData(moshi: Moshi, messageId: String, answer: Answer): Data = Data.Builder()
            .putString(INPUT_MESSAGE_ID, messageId)
            .putString(INPUT_ANSWER, moshi.adapter(Answer::class.java).toJson(answer))
            .build()
    }

    @Inject
    lateinit var api: ApiService

    @Inject
    lateinit var errorHandler: ErrorHandler

    @Inject
    lateinit var messageRepo: MessageRepo

    @Inject
    lateinit var moshi: Moshi

    private val answerAdapter: JsonAdapter<Answer>

    /**
     * Injection must come first, because reading the lateinit moshi before it is set throws
     * UninitializedPropertyAccessException.
     */
    init {
        ConnectApp.get(appContext).component().inject(this)

        answerAdapter = moshi.adapter(Answer::class.java)
    }

    override suspend fun doWork(): Result {
        // The id is read outside the try, so a missing id throws out of doWork instead of reaching
        // the retry or drop handling below.
        val id = inputData.getString(INPUT_MESSAGE_ID)!!
        return try {
            // A missing or unparseable answer throws inside the try and takes the catch path like
            // a network error.
            val answerString = inputData.getString(INPUT_ANSWER)!!
            val answer = answerAdapter.fromJson(answerString)!!
            Timber.d("Sending answer for message $id: $answer")
            // Each answer subtype maps to a request holding either a single value or a list, as a
            // string or an integer.
            when (answer) {
                is MultipleChoiceAnswer -> api.sendInteractionValue(
                    id, SendInteractionStringRequest(answer.value)
                )
                is RatingAnswer -> api.sendInteractionValue(
                    id, SendInteractionIntegerRequest(answer.value)
                )
                is FormAnswer -> api.sendInteractionValue(
                    id, SendInteractionStringListRequest(answer.values)
                )
                is SlidersAnswer -> api.sendInteractionValue(
                    id, SendInteractionIntegerListRequest(answer.values)
                )
            }
            // Returning here leaves the whole function directly, so the try expression's value is
            // only used by the catch branch.
            return Result.success()
        } catch (e: Exception) {
            // When isUnactionableException is true, the answer is kept and the work runs again
            // later; any other exception ends the work for good.
            if (e.isUnactionableException()) {
                Timber.e(e, "Sending answer failed. Retrying later.")
                Result.retry()
            } else {
                Timber.e(e, "Sending answer failed. Giving up.")
                errorHandler.logError(e)
                // The answer is dropped only on the give-up path, after the error has been logged.
                messageRepo.dropSubmittedAnswer(id)
                Result.failure()
            }
        }
    }
}
