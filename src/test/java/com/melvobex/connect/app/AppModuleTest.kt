/*
 * Checks that the Moshi instance AppModule provides reads messages, interactions, answers and
 * tracking events by their type label and writes them back unchanged. Each test decodes or
 * encodes, then re-encodes and compares by equality, so a subtype the adapter cannot tell apart on
 * the way back fails.
 */
package com.melvobex.connect.app

import com.melvobex.connect.api.model.TrackingEvent
import com.melvobex.connect.api.model.message.Form
import com.melvobex.connect.api.model.message.FormElement
import com.melvobex.connect.api.model.message.FormElementType
import com.melvobex.connect.api.model.message.ImagesMessage
import com.melvobex.connect.api.model.message.MessagesResponse
import com.melvobex.connect.api.model.message.Section
import com.melvobex.connect.api.model.message.TextMessage
import com.melvobex.connect.api.model.message.UnsupportedInteraction
import com.melvobex.connect.api.model.message.UnsupportedMessage
import com.melvobex.connect.message.model.Answer
import com.melvobex.connect.message.model.FormAnswer
import com.melvobex.connect.message.model.MultipleChoiceAnswer
import com.melvobex.connect.message.model.RatingAnswer
import com.melvobex.connect.message.model.SlidersAnswer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.ZoneOffset

class AppModuleTest {
    private val moshi = AppModule.provideMoshi()
    /**
     * Matches the "+01:00" strings in the JSON below; OffsetDateTime equality also compares the
     * offset, so a date parsed into another zone would not match.
     */
    private val date = OffsetDateTime.of(2026, 12, 17, 20, 0, 0, 0, ZoneOffset.ofHours(1))

    @Test
    fun messagesReadByLabelAndCacheRoundTrip() {
        // The poll interaction and the hologram message use type labels with no known class.
        val json = """{"messages":[
            {"type":"section","date":"2026-12-17T20:00:00+01:00"},
            {"type":"text","id":"t1","date":"2026-12-17T20:00:00+01:00","body":"Hi",
             "interaction":{"type":"form","caption":"Who","formelements":[{"key":"mail","caption":"Mail","type":"email"}]}},
            {"type":"text","id":"t2","date":"2026-12-17T20:00:00+01:00","body":"Poll","interaction":{"type":"poll"}},
            {"type":"images","id":"i1","date":"2026-12-17T20:00:00+01:00","images":["a.png"]},
            {"type":"hologram","id":"h1"}]}"""
        val adapter = moshi.adapter(MessagesResponse::class.java)
        val messages = adapter.fromJson(json)!!.messages

        // Unknown labels become UnsupportedInteraction and UnsupportedMessage instead of failing
        // the whole list.
        assertEquals(listOf(
            Section(date = date),
            TextMessage("t1", date, "Hi", interaction = Form("Who", listOf(FormElement("mail", "Mail", FormElementType.email)))),
            TextMessage("t2", date, "Poll", interaction = UnsupportedInteraction()),
            ImagesMessage("i1", date, listOf("a.png")),
            UnsupportedMessage()
        ), messages)
        // Writing the list and reading it back gives an equal list, unsupported entries included.
        assertEquals(messages, adapter.fromJson(adapter.toJson(MessagesResponse(messages)))!!.messages)
    }

    @Test
    fun answersAndTrackingEventsRoundTrip() {
        val answers = listOf(MultipleChoiceAnswer("m", "yes"), RatingAnswer("r", 4),
            FormAnswer(mapOf("mail" to "a@b.c")), SlidersAnswer(mapOf("fun" to 7)))
        val answerAdapter = moshi.adapter(Answer::class.java)
        // Each answer goes through the base Answer adapter, so the written JSON must carry which
        // subtype to rebuild.
        assertEquals(answers, answers.map { answerAdapter.fromJson(answerAdapter.toJson(it)) })

        val event = TrackingEvent(date, TrackingEvent.Type.ONBOARDING_DONE, 10438L)
        val eventJson = moshi.adapter(TrackingEvent::class.java).toJson(event)
        // The exact string fixes the field names ts and venueid, the lower-case type label and the
        // key order.
        assertEquals("""{"ts":"2026-12-17T20:00:00+01:00","type":"onboarding_done","venueid":10438}""", eventJson)
        assertEquals(event, moshi.adapter(TrackingEvent::class.java).fromJson(eventJson))
    }
}
