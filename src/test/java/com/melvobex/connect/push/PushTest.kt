/*
 * Checks that the push token is registered after login and replaced when renewed, that a data push
 * refreshes the wallet on screen, and that notifications open either a link or the app. push
 * builds FcmMessagingService through Robolectric and calls onMessageReceived directly.
 * friendSendsATicketTo calls the test server over plain HTTP with a signed request, so that the
 * logged-in user's wallet changes on the server side only.
 */
package com.melvobex.connect.push

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import com.melvobex.connect.BuildConfig
import com.melvobex.connect.JobTest
import com.melvobex.connect.R
import com.melvobex.connect.push.firebase.FcmMessagingService
import com.melvobex.connect.ui.MainActivity
import java.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Job 15: the push token follows the login; pushes refresh the wallet and open links in the app. */
class PushTest : JobTest() {
    /**
     * All notifications posted so far, as recorded by Robolectric's shadow NotificationManager.
     */
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    private fun push(data: Map<String, String>, notification: RemoteMessage.Notification? = null) =
        Robolectric.buildService(FcmMessagingService::class.java).create().get().onMessageReceived(RemoteMessage(data, notification, "venue"))

    private fun ticketCountOf(eventName: String): String? {
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // Only rows currently attached to the list are searched, so an event without a visible row
        // gives null.
        return (0 until list.childCount).map { list.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.eventNameView)?.text == eventName }
            ?.findViewById<TextView>(R.id.ticketCountView)?.text?.toString()
    }

    /** (Logout unregistering it: profile/ProfileTest.) */
    @Test
    fun tokenIsRegisteredAfterLoginAndAgainWhenRenewed() {
        keptSession()
        launch()
        settle { ticketCountOf("New Year Concert") == "2" }
        // Exactly one token is registered, and it equals the one Firebase Messaging hands out.
        assertEquals(listOf(FirebaseMessaging.getInstance().token.result), server.pushTokens.values.toList())
        // a token the push service renews is registered in its place
        Robolectric.buildService(FcmMessagingService::class.java).create().get().onNewToken("renewed")
        settle { server.pushTokens.values.toList() == listOf("renewed") }
    }

    @Test
    fun ticketSyncPushRefreshesTheWalletOnScreen() {
        keptSession()
        launch()
        settle { ticketCountOf("New Year Concert") == "2" }
        friendSendsATicketTo("jan.devries@example.com")

        // The friend's send raises the count from 2 to 3 on the server, and this data-only push is
        // what makes the screen refetch it.
        push(mapOf(FcmMessagingService.KEY_SYNC_TICKETS to "1"))
        settle { ticketCountOf("New Year Concert") == "3" }
        // a data-only push shows nothing
        assertTrue(notifications.isEmpty())
    }

    @Test
    fun notificationWithALinkOpensItInTheApp() {
        keptSession()
        launch()
        settleOn(R.id.walletListFragment)
        // The first push carries a "loc" link and the second carries none. The destructuring below
        // expects the linked notification first.
        push(mapOf("loc" to "https://connect.melvobex.com/app/mytickets/5001"), RemoteMessage.Notification("Tonight", "Doors open at 8"))
        push(emptyMap(), RemoteMessage.Notification("News", "A new message"))

        val (linked, plain) = notifications
        assertEquals("Tonight", linked.extras.getString(Notification.EXTRA_TITLE))
        val link = shadowOf(linked.contentIntent).savedIntent
        // The saved content intent of the linked notification must resolve to MainActivity.
        assertEquals(MainActivity::class.java.name, app.packageManager.resolveActivity(link, 0)!!.activityInfo.name)
        // without a link the notification opens the app
        assertEquals(MainActivity::class.java.name, shadowOf(plain.contentIntent).savedIntents.last().component!!.className)

        // the tap: the host hands the link to the open activity
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(activity, Intent(link))
        settle { screen == R.id.walletDetailFragment && activity.findViewById<TextView>(R.id.eventNameView).text == "Jazz in the Cellar" }
    }

    /** A new user, on their own device, sends [email] one of their tickets for the New Year Concert. */
    private fun friendSendsATicketTo(email: String) {
        val friend = "friend@example.com"
        // The friend signs in and then authenticates with the code from the last message the
        // server sent to the friend's address.
        val authToken = post("signin", """{"email":"$friend","deviceid":"friend-device"}""").getString("authtoken")
        val session = post("authenticate", """{"authtoken":"$authToken","pincode":"${server.outbox.last { it.to == friend }.code}"}""")
        val id = session.getJSONObject("user").getLong("id")
        val time = System.currentTimeMillis() / 1000
        // The request signature is an HMAC-SHA256 keyed with the session token over version,
        // venue, user, device and a timestamp in seconds, joined by colons and Base64 encoded, the
        // same layout SignatureTest checks.
        val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(session.getString("token").toByteArray(), "HmacSHA256")) }
        val signature = Base64.getEncoder().encodeToString(mac.doFinal("1:10438:$id:friend-device:$time".toByteArray()))
        // The ticket and order ids are derived from the friend's id; for example, id 7 would give
        // ticket 703 and order 702.
        post("me/wallet/send", """{"id":${id * 100 + 3},"orderid":${id * 100 + 2},"email":"$email"}""",
            """Signature version="1",venue="10438",user="$id",device="friend-device",timestamp="$time",signature="$signature"""")
    }

    /**
     * Posts the JSON to the base URL plus "connectapp/" plus path, adds an Authorization header
     * only when one is given, and parses the reply body as a JSON object. The body!! assertion
     * throws if the response has no body.
     */
    private fun post(path: String, json: String, authorization: String? = null) = JSONObject(OkHttpClient().newCall(
        Request.Builder().url(BuildConfig.API_BASE_URL + "connectapp/" + path).post(json.toRequestBody())
            .apply { authorization?.let { header("Authorization", it) } }.build()
    ).execute().body!!.string())
}
