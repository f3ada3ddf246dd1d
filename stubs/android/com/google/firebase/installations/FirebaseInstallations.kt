// Stand-in for Firebase Installations, a Google service these machines lack: the installation id
// is made once per install (random, 22 url-safe Base64 characters) and kept in the app's private
// storage. Real Firebase gets its Context from a manifest provider that Robolectric does not start,
// so this one takes the running Application.
package com.google.firebase.installations

import android.app.ActivityThread
import android.content.Context
import android.util.Base64
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.security.SecureRandom

class FirebaseInstallations private constructor() {

    val id: Task<String>
        @Synchronized get() {
            val prefs = ActivityThread.currentApplication()
                .getSharedPreferences("firebase_installations", Context.MODE_PRIVATE)
            val stored = prefs.getString(KEY_ID, null) ?: ByteArray(16).let {
                SecureRandom().nextBytes(it)
                Base64.encodeToString(it, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
            }.also { prefs.edit().putString(KEY_ID, it).apply() }
            return Tasks.forResult(stored)
        }

    companion object {
        private const val KEY_ID = "id"
        private val instance = FirebaseInstallations()

        @JvmStatic
        fun getInstance() = instance
    }
}
