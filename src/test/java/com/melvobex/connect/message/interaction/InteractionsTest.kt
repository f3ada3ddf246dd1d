/*
 * Answers the interactions attached to messages m5 to m9 through their views. Each result is
 * checked on the test server, where answers are kept per email and message id. Every answer is
 * sent by a SendAnswerWorker queued in WorkManager and tagged with its class name, so sends reads
 * those items to see whether a send succeeded or waits for a retry. The tests cover a choice that
 * survives an app restart, a form enabled only when complete, a rating and sliders, a link button,
 * and an answer given while the server is down.
 */
package com.melvobex.connect.message.interaction

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.core.view.children
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.melvobex.connect.R
import com.melvobex.connect.api.model.message.TextMessage
import com.melvobex.connect.message.MessageJobTest
import com.melvobex.connect.message.SendAnswerWorker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Job 9: answering a message's interaction. */
class InteractionsTest : MessageJobTest() {

    @Before
    fun open() {
        launchKept()
        openMessages()
    }

    /** The interaction view of message [id]: its buttons, fields or sliders. */
    private fun interaction(id: String) = (messageView(id).findViewById<ViewGroup>(R.id.interactionWrapper).getChildAt(0) as ViewGroup)

    /**
     * get waits on the future returned by WorkManager's query.
     */
    private fun sends() = WorkManager.getInstance(app).getWorkInfosByTag(SendAnswerWorker::class.java.name).get()

    @Test
    fun choiceIsSentShownAsAnsweredAndKeptByTheBackend() {
        // The second child is the choice the backend records as "classic" and labels "Classical".
        interaction("m5").getChildAt(1).performClick()

        settle { server.answers(email)["m5"] == "classic" }
        settle { sends().single().state == WorkInfo.State.SUCCEEDED }
        // After answering, only the chosen button stays, and it no longer takes clicks.
        val chosen = interaction("m5").children.single() as Button
        assertEquals("Classical", chosen.text)
        assertFalse(chosen.isClickable)

        // restarted, the app shows the answer the backend keeps
        app.onCreate()
        launch()
        settleOn(R.id.walletListFragment)
        openMessages()
        // isValueSet turns true once the reloaded message carries the stored answer.
        settle { (items.first { it.id == "m5" } as TextMessage).interaction!!.isValueSet }
        assertEquals("Classical", (interaction("m5").children.single() as Button).text)
    }

    @Test
    fun formKeepsSubmitOffUntilEveryFieldIsFilledThenTurnsReadOnly() {
        val fields = interaction("m7").children.mapNotNull { it.findViewById<EditText>(R.id.editText) }.toList()
        // Submit is the last child, after the field views.
        val submit = interaction("m7").children.last()
        fields[0].setText("Jan")
        assertFalse(submit.isEnabled)
        fields[1].setText("jan.devries@example.com")
        assertTrue(submit.isEnabled)
        submit.performClick()

        settle { server.answers(email)["m7"] == mapOf("name" to "Jan", "email" to "jan.devries@example.com") }
        // Once submitted, the form loses its button and its fields are disabled.
        assertTrue(interaction("m7").children.none { it is Button })
        assertFalse(interaction("m7").children.first().findViewById<View>(R.id.textInputLayout).isEnabled)
    }

    @Test
    fun ratingAndSlidersNeedAValueForEveryElement() {
        val rating = interaction("m6")
        assertFalse(rating.getChildAt(1).isEnabled)
        // Tapping at 70% of the rating's width sets a value, which the server later records as 4.
        tap(rating.getChildAt(0), 0.7f)
        assertTrue(rating.getChildAt(1).isEnabled)
        rating.getChildAt(1).performClick()

        val sliders = interaction("m8")
        tap(sliders.getChildAt(0).findViewById(R.id.sliderView), 0.5f)
        // With one of two sliders set, submit stays off; it enables only once both have values.
        assertFalse(sliders.getChildAt(2).isEnabled)
        tap(sliders.getChildAt(1).findViewById(R.id.sliderView), 0.3f)
        assertTrue(sliders.getChildAt(2).isEnabled)
        sliders.getChildAt(2).performClick()

        settle { server.answers(email).keys == setOf("m6", "m8") }
        assertEquals(4L, server.answers(email)["m6"])
        // The sliders arrive as one map from each slider's key to its value.
        assertEquals(mapOf("sound" to 5L, "comfort" to 30L), server.answers(email)["m8"])
    }

    @Test
    fun linkButtonOpensItsLink() {
        interaction("m9").getChildAt(0).performClick()
        assertEquals("http://localhost:18321/shop", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun answerSentOfflineStaysShownAndIsRetriedNotDropped() {
        server.stop()
        // With the server stopped, the first choice is tapped and still shows as the answer at
        // once.
        interaction("m5").getChildAt(0).performClick()
        // ENQUEUED with a run attempt recorded means the worker ran, failed and was put back for a
        // retry instead of being dropped.
        settle { sends().single().runAttemptCount > 0 && sends().single().state == WorkInfo.State.ENQUEUED }
        assertEquals("Jazz", (interaction("m5").children.single() as Button).text)
    }
}
