/*
 * Drives the messages tab through MessageJobTest: a kept session is launched, the list is opened
 * by tapping its tab, and assertions read the adapter's current list. In that list every message
 * is preceded by its date section, so odd indices hold messages. Messages are added to the test
 * server with post and delivered by a sync push fed into a freshly built FcmMessagingService. The
 * tests cover paging, badge clearing, rendering of text, images, counts and links, merging versus
 * full reload, and leaving the list early.
 */
package com.melvobex.connect.message

import android.os.Looper
import android.text.Spanned
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import com.google.firebase.messaging.RemoteMessage
import com.melvobex.connect.R
import com.melvobex.connect.api.model.message.Section
import com.melvobex.connect.push.firebase.FcmMessagingService
import java.time.Duration
import java.time.OffsetDateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Job 8: the messages tab. */
class MessagesTest : MessageJobTest() {

    @Test
    fun allPagesShowInDateSectionsAndReadingClearsTheBadge() {
        launchKept()
        val badge = activity.findViewById<View>(R.id.messageListBadgeView)
        settle { badge.isVisible }

        openMessages()
        // the backend's three pages, back to the oldest message, each under a section of its date
        assertEquals(listOf("m9", "m8", "m7", "m6", "m5", "s2", "m4", "m3", "m2", "m1", "s1"), items.filterIndexed { i, _ -> i % 2 == 1 }.map { it.id })
        // chunked(2) pairs each section with the message after it; the section must carry that
        // message's date.
        items.chunked(2).forEach { (section, message) -> assertTrue(section is Section && section.date == message.date) }
        // Reading the list clears the unread badge that was visible right after launch.
        settle { !badge.isVisible }

        val text = messageView("m1").findViewById<TextView>(R.id.markdownView).text as Spanned
        assertTrue(text.startsWith("Welcome to Connect! Your tickets are in your wallet"))
        assertEquals("http://localhost:18321/shop", text.getSpans(0, text.length, URLSpan::class.java).single().url)
        assertTrue(messageView("m2").findViewById<View>(R.id.imageView).isVisible)
        assertEquals("+2", messageView("m3").findViewById<TextView>(R.id.countView).text)
        // Tapping this card starts a view intent for the media link instead of showing it inside
        // the app.
        messageView("m4").findViewById<View>(R.id.cardView).performClick()
        assertEquals("http://localhost:18321/media/trailer.mp4", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun messagesyncPushMergesTheNewestPageOrReloadsAllAfterAGap() {
        launchKept()
        openMessages()
        post("n1", 1)
        push()
        settle { items.any { it.id == "n1" } }

        // six new messages: the newest page of five no longer reaches the list's newest, so all reload
        (2..7).forEach { post("n$it", it.toLong()) }
        // With x1 newest at minute 8, the newest page of five holds x1 and n7 to n4, none of which
        // is the list's newest, n1, so the app reloads every page instead of merging.
        post("x1", 8, "poll")
        push()
        settle { items.any { it.id == "n2" } }
        assertEquals((7 downTo 1).map { "n$it" }, items.filterIndexed { i, _ -> i % 2 == 1 }.take(7).map { it.id })
        // Poll messages are left out of the list, so x1 never appears though the server returned
        // it.
        assertFalse(items.any { it.id == "x1" })
    }

    @Test
    fun leavingTheListBeforeItSettlesReadsNothingLater() {
        launchKept()
        openMessages()
        activity.findViewById<View>(R.id.walletListFragment).performClick()
        settleOn(R.id.walletListFragment)
        // Advances the main looper a second after leaving, so any delayed read the list scheduled
        // would have run; the screen must still be the wallet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(R.id.walletListFragment, screen)
    }

    @Test
    fun pagesOfUnsupportedMessagesNeitherStopTheLoadNorTheMerge() {
        keptSession(email)
        // five older than the seed's messages: a last page with none the app shows
        (1..5).forEach { post("old$it", -10_000_000L - it, "poll") }
        launch()
        settleOn(R.id.walletListFragment)
        openMessages()
        // Half the entries, since each message has its own section, match the seed's eleven
        // messages; the page of polls neither stopped the load nor added anything.
        assertEquals(11, items.size / 2)

        // five newer: a newest page with none the app shows, read when the user returns to the list
        (1..5).forEach { post("x$it", it.toLong(), "poll") }
        leaveAndReturn()
        // An always-true condition just lets pending work run before the checks.
        settle { true }
        // No message text is on screen, so the page with nothing to show raised no error message.
        assertNull(activity.findViewById<View>(R.id.messageText))
        assertEquals(11, items.size / 2)
    }

    private fun post(id: String, minutes: Long, type: String = "text") =
        server.postMessage(email, mapOf("type" to type, "id" to id, "date" to OffsetDateTime.now().plusMinutes(minutes).toString(), "body" to "News $id"))

    /**
     * A fresh service instance receives a data message carrying the sync key, as a push would
     * deliver it.
     */
    private fun push() = Robolectric.buildService(FcmMessagingService::class.java).create().get()
        .onMessageReceived(RemoteMessage(mapOf(FcmMessagingService.KEY_SYNC_MESSAGES to "1")))
}
