// Stand-in for Firebase Cloud Messaging's push message: a data map, an optional notification and
// the sender, built with a plain constructor (nothing delivers real pushes on these machines).
package com.google.firebase.messaging

class RemoteMessage @JvmOverloads constructor(
    val data: Map<String, String>,
    val notification: Notification? = null,
    val from: String? = null
) {
    class Notification(val title: String?, val body: String?)
}
