/*
 * Extends Otto's Bus so that posts from any thread reach subscribers on the main thread, and
 * unregistering an object the bus does not hold is ignored instead of throwing.
 */
package com.melvobex.connect.util.otto

import android.os.Handler
import android.os.Looper

import com.squareup.otto.Bus

class MainThreadBus : Bus() {

    private val mainThread = Handler(Looper.getMainLooper())

    override fun unregister(obj: Any) {
        try {
            super.unregister(obj)
        } catch (e: IllegalArgumentException) {
        }
    }

    override fun post(event: Any) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.post(event)
        } else {
            // Off the main thread, the event is queued on the main looper, where the rerun of post
            // takes the first branch.
            mainThread.post { post(event) }
        }
    }
}
