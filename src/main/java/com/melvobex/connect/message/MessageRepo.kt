/*
 * Keeps the message list, the last-seen date and the answers submitted locally, each in its own
 * MutableStateFlow, and stores the first two through DiskCache. At construction, cached messages
 * load in the background, and each later change to the last-seen date is written back to disk.
 * Refreshes page through ApiService.getMessages and either merge a fresh page into the local list
 * or rebuild the list entirely. Submitted answers are queued to SendAnswerWorker through
 * WorkManager and laid over matching messages until the server returns that message with a value
 * set. A LoggedOutEvent on the Otto bus clears the messages and the last-seen date.
 */
package com.melvobex.connect.message

import android.content.Context

import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import com.squareup.moshi.Moshi
import com.squareup.otto.Bus
import com.squareup.otto.Subscribe
import com.melvobex.connect.api.ApiService
import com.melvobex.connect.api.model.message.Form
import com.melvobex.connect.api.model.message.LinkButton
import com.melvobex.connect.api.model.message.Message
import com.melvobex.connect.api.model.message.MessagesResponse
import com.melvobex.connect.api.model.message.MultipleChoice
import com.melvobex.connect.api.model.message.Rating
import com.melvobex.connect.api.model.message.Sliders
import com.melvobex.connect.api.model.message.TextMessage
import com.melvobex.connect.api.model.message.UnsupportedInteraction
import com.melvobex.connect.api.model.message.UnsupportedMessage
import com.melvobex.connect.cache.DiskCache
import com.melvobex.connect.message.model.Answer
import com.melvobex.connect.message.model.FormAnswer
import com.melvobex.connect.message.model.MultipleChoiceAnswer
import com.melvobex.connect.message.model.RatingAnswer
import com.melvobex.connect.message.model.SlidersAnswer
import com.melvobex.connect.user.UserManager
import com.melvobex.connect.util.setIf

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import org.threeten.bp.OffsetDateTime

import timber.log.Timber

class MessageRepo(
    private val context: Context,
    private val moshi: Moshi,
    private val api: ApiService,
    internal val diskCache: DiskCache,
    bus: Bus
) {

    companion object {
        @Deprecated("Disk cache key")
        private const val KEY_MESSAGES = "KEY_MESSAGES"
        @Deprecated("Disk cache key")
        private const val KEY_MESSAGE_LAST_SEEN = "KEY_MESSAGE_LAST_SEEN"
    }

    /**
     * Starts empty and is filled asynchronously from the disk cache in init, so observers may see
     * an empty list before the cached messages arrive.
     */
    private val messagesFlow = MutableStateFlow<List<Message>>(emptyList())
    /**
     * Read synchronously with runBlocking so the unread check has a baseline from the start; with
     * no cached entry it falls back to OffsetDateTime.MIN, so any dated message counts as unread.
     */
    private val lastSeenFlow = MutableStateFlow(runBlocking {
        diskCache.read(KEY_MESSAGE_LAST_SEEN, OffsetDateTime::class.java)
    } ?: OffsetDateTime.MIN)
    /**
     * Keyed by message id and held only in memory, never in the disk cache.
     */
    private val submittedAnswersFlow = MutableStateFlow<Map<String, Answer>>(emptyMap())

    init {
        GlobalScope.launch {
            try {
                // A failing cache read is logged and leaves the list empty.
                messagesFlow.value = diskCache.read(KEY_MESSAGES, MessagesResponse::class.java)?.messages
                    ?: emptyList()
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
        GlobalScope.launch {
            // Collecting a StateFlow delivers its current value first, so the initial date is
            // written back once at startup, then again on every change.
            lastSeenFlow.collect {
                diskCache.write(KEY_MESSAGE_LAST_SEEN, it, OffsetDateTime::class.java)
            }
        }
        // Registering with the bus lets onLoggedOut receive LoggedOutEvent.
        bus.register(this)
    }

    fun submitAnswer(messageId: String, answer: Answer) {
        Timber.d("Submitting answer for message $messageId: $answer")
        // Builds a new map so the StateFlow emits a new instance; a second answer for the same id
        // replaces the first.
        val updatedSubmittedAnswers = submittedAnswersFlow.value.toMutableMap()
        updatedSubmittedAnswers[messageId] = answer
        submittedAnswersFlow.value = updatedSubmittedAnswers
        // The send waits for a network connection and a battery that is not low, while the local
        // answer is already visible through observeMessagesWithAnswers.
        val constraints: Constraints = Constraints.Builder()
            .setRequiresBatteryNotLow(true)
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
        val work: OneTimeWorkRequest =
            OneTimeWorkRequest.Builder(SendAnswerWorker::class.java)
                .setConstraints(constraints)
                .setInputData(SendAnswerWorker.newInputData(moshi, messageId, answer))
                .build()
        WorkManager.getInstance(context).enqueue(work)
    }

    /**
     * Submitted answers are left as they are.
     */
    @Subscribe fun onLoggedOut(event: UserManager.LoggedOutEvent) {
        messagesFlow.value = emptyList()
        lastSeenFlow.value = OffsetDateTime.MIN
    }

    /**
     * On each message emission, a submitted answer is removed once the server's copy of that
     * TextMessage already has its interaction value set, so the server's value takes over.
     * Example: an answer for id "a" is pending and the next list holds "a" with isValueSet true,
     * so "a" leaves the map.
     */
    private fun observeMessages(): Flow<List<Message>> = messagesFlow.onEach {
        val submittedAnswers = submittedAnswersFlow.value
        val newAnswersResetting = it.filter { message ->
            message.id in submittedAnswers.keys && message is TextMessage && message.interaction?.isValueSet == true
        }.map { it.id }
        if (newAnswersResetting.isNotEmpty()) {
            Timber.d("Dropping recently answered messages: $newAnswersResetting")
            submittedAnswersFlow.value =
                submittedAnswers.filterKeys { it !in newAnswersResetting }
        }
    }

    /**
     * Emits again whenever either the message list or the submitted answers change; only
     * TextMessages with a pending answer are rewritten, and all other messages pass through
     * unchanged.
     */
    fun observeMessagesWithAnswers(): Flow<List<Message>> = observeMessages()
        .combine(submittedAnswersFlow) { messages, submittedAnswers ->
            Timber.d("Merging messages and submitted answers (${submittedAnswers.size})")
            messages.map {
                if (it is TextMessage && it.id in submittedAnswers) {
                    injectSubmittedAnswer(it, submittedAnswers)
                } else {
                    it
                }
            }
        }

    /**
     * Returns a copy whose interaction value comes from the pending answer. If the stored answer's
     * type does not match the interaction, the as? cast yields null and the copy's value is
     * cleared.
     */
    private fun injectSubmittedAnswer(
        message: TextMessage,
        submittedAnswers: Map<String, Answer>
    ): Message =
        when(val interaction = message.interaction) {
            is LinkButton,
            is UnsupportedInteraction,
            null -> {
                // These cases have no answer value to fill in, so the message is returned as is.
                message
            }
            is MultipleChoice -> {
                val submittedAnswer = submittedAnswers[message.id] as? MultipleChoiceAnswer
                message.copy(
                    interaction = interaction.copy(value = submittedAnswer?.value)
                )
            }
            is Rating -> {
                val submittedAnswer = submittedAnswers[message.id] as? RatingAnswer
                message.copy(
                    interaction = interaction.copy(value = submittedAnswer?.value)
                )
            }
            is Form -> {
                val submittedAnswer = submittedAnswers[message.id] as? FormAnswer
                message.copy(
                    interaction = interaction.copy(values = submittedAnswer?.values)
                )
            }
            is Sliders -> {
                val submittedAnswer = submittedAnswers[message.id] as? SlidersAnswer
                message.copy(
                    interaction = interaction.copy(values = submittedAnswer?.values)
                )
            }
        }

    /**
     * A message is unread when the last message in list order is dated after the last-seen date;
     * an empty list or a dateless last message counts as read.
     */
    fun observeIsUnread(): Flow<Boolean> = messagesFlow
        .combine(lastSeenFlow)  { messages, lastSeen ->
            messages.lastOrNull()?.date?.isAfter(lastSeen) ?: false
        }

    /**
     * Serialises full refreshes so two calls do not interleave their pages in one list.
     */
    private val refreshMessagesMutex = Mutex()

    private suspend fun refreshAllMessages() {
        refreshMessagesMutex.withLock {
            Timber.d("Refreshing all messages")
            val allMessages = mutableListOf<Message>()
            // The first request passes null; each later one passes the oldest date of the previous
            // page as olderThan.
            var olderThan: OffsetDateTime? = null
            var messagesResponse = api.getMessages(null, olderThan)
            // Page backwards until the server returns no more messages
            while (true) {
                val messages = messagesResponse.messages
                Timber.d("Received ${messages.size} messages")
                if (messages.isNotEmpty()) {
                    Timber.d("Merging ${allMessages.size} local and ${messages.size} received messages")
                    allMessages.addAll(messages)
                    Timber.d("We now have ${allMessages.size} local messages")
                    // A page made only of UnsupportedMessage entries has no date to page on, so
                    // paging stops there.
                    olderThan = messages
                        .filterNot { it is UnsupportedMessage }
                        .minOrNull()
                        ?.date ?: break
                    Timber.d("Oldest received message is from: $olderThan")
                }
                if (messages.isEmpty()) {
                    break
                }
                messagesResponse = api.getMessages(null, olderThan)
            }
            // Sorted by Message's own ordering, as in refreshNewMessages, then published and
            // written to disk.
            allMessages.sort()
            messagesFlow.value = allMessages
            diskCache.write(KEY_MESSAGES, MessagesResponse(allMessages), MessagesResponse::class.java)
        }
    }

    suspend fun refreshNewMessages() {
        Timber.d("Refreshing 'new' messages")
        // With nothing stored there is nothing to merge against.
        if (messagesFlow.value.isEmpty()) {
            Timber.d("We have 0 local messages. Refreshing all")
            refreshAllMessages()
            return
        }
        Timber.d("We have ${messagesFlow.value.size} local messages")
        // maxOrNull uses Message's own ordering, and that message's date is taken as the newest
        // local date.
        val newestOwnMessageDate =
            messagesFlow.value.maxOrNull()?.date ?: OffsetDateTime.MIN
        Timber.d("Newest local message is from $newestOwnMessageDate")
        val newMessagesResponse = api.getMessages(null, null)
        val newMessages = newMessagesResponse.messages
        Timber.d("Received ${newMessages.size} 'new' messages")
        // An empty first page leaves the local messages untouched.
        if (newMessages.isEmpty()) {
            return
        }
        // A page made only of UnsupportedMessage entries has no date, so it is merged.
        val responseOldestMessageDate = newMessages
            .filterNot { it is UnsupportedMessage }
            .minOrNull()
            ?.date ?: newestOwnMessageDate
        Timber.d("Oldest received message is from $responseOldestMessageDate")
        // Merge only when the received page overlaps with what is stored locally
        if (!newestOwnMessageDate.isBefore(responseOldestMessageDate)) {
            Timber.d("Merging local and 'new' messages")
            // Received messages replace local ones with the same id, and the union is then sorted.
            val newIds = newMessages.map { it.id }
            // Holds the monitor of messagesFlow across the read, filter and write.
            synchronized(messagesFlow) {
                messagesFlow.value = messagesFlow.value.filterNot {
                    it.id in newIds
                }.union(newMessages).sorted()
            }
            Timber.d("We now have ${messagesFlow.value.size} local messages")
            diskCache.write(KEY_MESSAGES, MessagesResponse(messagesFlow.value), MessagesResponse::class.java)
        } else {
            Timber.d("Our local messages are too old. Refreshing all")
            refreshAllMessages()
        }
    }

    /**
     * Passes setIf a predicate that accepts only a date after the current one, so reading an older
     * message leaves the date unchanged; the collector in init stores each accepted change.
     */
    fun setMessageRead(message: Message) =
        lastSeenFlow.setIf(message.date) { oldValue, newValue -> newValue.isAfter(oldValue) }

    /**
     * Removes one pending answer, so observeMessagesWithAnswers shows the server's value again; an
     * unknown id leaves the map's entries as they were.
     */
    fun dropSubmittedAnswer(messageId: String) {
        Timber.d("Dropping submitted answer for message $messageId")
        val submittedAnswers = submittedAnswersFlow.value
        submittedAnswersFlow.value = submittedAnswers.filterKeys { it != messageId }
    }

}
