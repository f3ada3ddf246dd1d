/*
 * Backs the message list screen in two ways. It turns repository messages into a flow grouped by
 * minute with section headers. It also collects answers to interactive messages until they are
 * submitted. The rating, choice, form and slider handler callbacks write into an in-memory map
 * keyed by message id. submit then hands the stored answer to the repository.
 */
package com.melvobex.connect.message

import androidx.lifecycle.ViewModel
import com.melvobex.connect.api.model.message.Message
import com.melvobex.connect.api.model.message.Section
import com.melvobex.connect.api.model.message.TextMessage
import com.melvobex.connect.api.model.message.UnsupportedInteraction
import com.melvobex.connect.api.model.message.UnsupportedMessage
import com.melvobex.connect.message.interaction.FormHandler
import com.melvobex.connect.message.interaction.MultipleChoiceHandler
import com.melvobex.connect.message.interaction.RatingHandler
import com.melvobex.connect.message.interaction.SlidersHandler
import com.melvobex.connect.message.model.Answer
import com.melvobex.connect.message.model.FormAnswer
import com.melvobex.connect.message.model.MultipleChoiceAnswer
import com.melvobex.connect.message.model.RatingAnswer
import com.melvobex.connect.message.model.SlidersAnswer
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import org.threeten.bp.temporal.ChronoUnit
import timber.log.Timber

class MessageListViewModel(private val messageRepo: MessageRepo) : ViewModel(), RatingHandler,
    MultipleChoiceHandler, FormHandler, SlidersHandler {
    /**
     * Holds at most one answer per message id. A new answer of another kind replaces the old one,
     * so a rating followed by a choice leaves only the choice.
     */
    private val answers = mutableMapOf<String, Answer>()

    // Groups supported messages per minute, each group preceded by a section header
    fun observeMessages(): Flow<List<Message>> {
        return messageRepo.observeMessagesWithAnswers()
            .map {
                // The repository order is reversed, unsupported items are dropped, and messages
                // are grouped by their date truncated to the minute. groupBy keeps keys and
                // elements in first-seen order. Each header takes the date of the last message in
                // its group. For example, messages at 10:00:05 then 10:00:40 give one header dated
                // 10:00:40, followed by both messages. union builds an order-keeping set, so equal
                // messages within a group appear once.
                it.asReversed().asSequence()
                    .filter { message -> message !is UnsupportedMessage }
                    .filter { message -> message !is TextMessage || message.interaction !is UnsupportedInteraction }
                    .groupBy { message -> message.date.truncatedTo(ChronoUnit.MINUTES) }
                    .map { mapEntry ->
                        listOf(Section(date = mapEntry.value.last().date)).union(mapEntry.value)
                    }.flatten().toList()
            }
    }

    suspend fun refreshNewMessages() {
        messageRepo.refreshNewMessages()
    }

    override fun setRatingValue(messageId: String, rating: Int) {
        answers[messageId] = RatingAnswer(messageId, rating)
    }

    override fun setChoiceValue(messageId: String, choice: String) {
        answers[messageId] = MultipleChoiceAnswer(messageId, choice)
    }

    override fun setFormElementValue(messageId: String, key: String, value: String) {
        // The existing values are copied so the earlier FormAnswer's map is never changed. If the
        // stored answer is missing or is not a FormAnswer, the values start empty. Setting "name"
        // and then "age" yields one FormAnswer with both keys.
        val values = ((answers[messageId] as? FormAnswer)?.values?.toMutableMap() ?: mutableMapOf())
        values[key] = value
        answers[messageId] = FormAnswer(values)
    }

    override fun setSliderElementValue(messageId: String, key: String, value: Int) {
        // Works the same way as form values. A stored answer of another kind is dropped and
        // replaced.
        val values = ((answers[messageId] as? SlidersAnswer)?.values?.toMutableMap() ?: mutableMapOf())
        values[key] = value
        answers[messageId] = SlidersAnswer(values)
    }

    override fun submit(messageId: String) {
        Timber.d("Submitting message $messageId")
        // With no stored answer, the call only logs. The answer stays in the map after it is
        // submitted.
        answers[messageId]?.let { messageRepo.submitAnswer(messageId, it) }
    }

    override fun getAnswer(messageId: String): Answer? {
        // Returns null until one of the handler setters has stored an answer for this id.
        return answers[messageId]
    }

    fun setMessageRead(message: Message) {
        messageRepo.setMessageRead(message)
    }
}
