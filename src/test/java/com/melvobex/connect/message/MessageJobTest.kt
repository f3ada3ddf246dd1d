package com.melvobex.connect.message

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.melvobex.connect.JobTest
import com.melvobex.connect.R
import com.melvobex.connect.api.model.message.Message

/** Job tests of the messages tab: a kept session's app opened on its message list. */
abstract class MessageJobTest : JobTest() {
    protected val email = "jan.devries@example.com"
    protected lateinit var list: RecyclerView

    /** The items on the list, newest first (item 0 is the bottom of the reversed list). */
    @Suppress("UNCHECKED_CAST")
    protected val items get() = (list.adapter as ListAdapter<*, *>).currentList as List<Message>

    /** Starts the app with a kept session, on its wallet. */
    protected fun launchKept() {
        keptSession(email)
        launch()
        settleOn(R.id.walletListFragment)
    }

    /** Opens the messages tab by tapping it, as a user does, and waits for the list. */
    protected fun openMessages() {
        activity.findViewById<View>(R.id.messageListFragment).performClick()
        settleOn(R.id.messageListFragment)
        list = activity.findViewById(R.id.recyclerView)
        settle { items.isNotEmpty() }
    }

    /** Scrolls the list to the message [id] and gives the view that shows it. */
    protected fun messageView(id: String): View {
        val position = items.indexOfFirst { it.id == id }
        list.scrollToPosition(position)
        settle { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** A finger tapping [view] at [fraction] of its width. */
    protected fun tap(view: View, fraction: Float) {
        val time = SystemClock.uptimeMillis()
        val x = view.width * fraction
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, view.height / 2f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, view.height / 2f, 0))
    }
}
