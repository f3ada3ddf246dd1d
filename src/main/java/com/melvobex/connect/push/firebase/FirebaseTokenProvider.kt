/*
 * Gets the current Firebase messaging token for the TokenProvider interface, blocking until it
 * arrives.
 */
package com.melvobex.connect.push.firebase

import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging
import com.melvobex.connect.push.TokenProvider
import java.util.concurrent.ExecutionException

class FirebaseTokenProvider : TokenProvider {
    @Throws(InterruptedException::class, ExecutionException::class)
    override fun getToken(): String {
        // Blocks the caller; a failed task surfaces as ExecutionException.
        return Tasks.await(FirebaseMessaging.getInstance().token)
    }
}
