// Stand-in for Firebase Cloud Messaging's client, a Google service these machines lack: the push
// token is made once per install (random, url-safe Base64) and kept in the app's private storage;
// the app registers it with the replacement backend. Real Firebase gets its Context from a
// manifest provider that Robolectric does not start, so this one takes the running Application.
package com.google.firebase.messaging

import android.app.ActivityThread
import android.content.Context
import android.util.Base64
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.security.SecureRandom

class FirebaseMessaging private constructor() {

    val token: Task<String>
        @Synchronized get() {
            val prefs = ActivityThread.currentApplication()
                .getSharedPreferences("firebase_messaging", Context.MODE_PRIVATE)
            val stored = prefs.getString(KEY_TOKEN, null) ?: ByteArray(32).let {
                SecureRandom().nextBytes(it)
                Base64.encodeToString(it, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
            }.also { prefs.edit().putString(KEY_TOKEN, it).apply() }
            return Tasks.forResult(stored)
        }

    companion object {
        private const val KEY_TOKEN = "token"
        private val instance = FirebaseMessaging()

        @JvmStatic
        fun getInstance() = instance
    }
}
