/*
 * Handles Firebase pushes: the data keys can start background refreshes of tickets and messages,
 * and a notification part is shown as a system notification. The service needs its injected fields
 * before any callback uses them. Token changes are posted on the bus. A notification opens a URL
 * from the data if one is given, and MainActivity otherwise. A counter stored on disk gives each
 * shown notification its id.
 */
package com.melvobex.connect.push.firebase

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.squareup.otto.Bus
import com.melvobex.connect.R
import com.melvobex.connect.app.ConnectApp
import com.melvobex.connect.cache.DiskCache
import com.melvobex.connect.error.ErrorHandler
import com.melvobex.connect.message.MessageRepo
import com.melvobex.connect.push.event.TokenChangedEvent
import com.melvobex.connect.ui.MainActivity
import com.melvobex.connect.wallet.WalletRepo
import javax.inject.Inject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import timber.log.Timber

class FcmMessagingService : FirebaseMessagingService() {
    @Inject
    lateinit var errorHandler: ErrorHandler
    @Inject
    lateinit var diskCache: DiskCache
    @Inject
    lateinit var walletRepo: WalletRepo
    @Inject
    lateinit var messageRepo: MessageRepo
    @Inject
    lateinit var bus: Bus

    /**
     * Lazy, so applicationContext is only read at first use, after the service is attached.
     */
    private val notificationManager by lazy {
        applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    override fun onCreate() {
        super.onCreate()
        // Fills the lateinit fields; any callback that ran before this would throw
        // UninitializedPropertyAccessException.
        ConnectApp.get(this).component().inject(this)
    }

    override fun onNewToken(token: String) {
        bus.post(TokenChangedEvent(token))
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Timber.d("Received push message from %s", remoteMessage.from)
        val data = remoteMessage.data
        Timber.d("Data of push message: %s", data.toString())

        // The two sync keys are checked on their own, so one push can start both refreshes; only
        // the key's presence counts, not its value.
        if (data.containsKey(KEY_SYNC_TICKETS)) {
            // Not awaited, so the notification below may show before the refresh ends; the catch
            // keeps a failed refresh from escaping the coroutine.
            GlobalScope.launch {
                try {
                    Timber.d("Refreshing tickets")
                    walletRepo.refreshFromServer()
                } catch (e: Exception) {
                    errorHandler.logError(e)
                }
            }
        }
        if (data.containsKey(KEY_SYNC_MESSAGES)) {
            GlobalScope.launch {
                try {
                    messageRepo.refreshNewMessages()
                } catch (e: Exception) {
                    errorHandler.logError(e)
                }
            }
        }

        val messageNotification = remoteMessage.notification
        if (messageNotification != null) {
            showNotification(messageNotification, data)
        }
    }

    @SuppressLint("CheckResult")
    private fun showNotification(
        notification: RemoteMessage.Notification,
        data: Map<String, String>
    ) {
        val notificationBuilder = NotificationCompat.Builder(this, ConnectApp.CHANNEL_GENERAL)
            .setContentTitle(notification.title)
            .setContentText(notification.body)
            .setColor(resources.getColor(R.color.connect_notification_msg_100))
            .setAutoCancel(true)
            .setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
            .setSmallIcon(R.drawable.ic_stat_ticket)

        // A "loc" entry wins over the default: its value is parsed as a URI and opened with
        // ACTION_VIEW.
        if (data.containsKey(KEY_URL)) {
            notificationBuilder.setContentIntent(
                PendingIntent.getActivity(
                    this,
                    0,
                    Intent(Intent.ACTION_VIEW, Uri.parse(data[KEY_URL])),
                    0
                )
            )
        } else {
            // Builds a back stack rooted at MainActivity for the tap intent.
            val stackBuilder = TaskStackBuilder.create(this)
            stackBuilder.addNextIntent(Intent(applicationContext, MainActivity::class.java))
            notificationBuilder.setContentIntent(
                stackBuilder.getPendingIntent(
                    0,
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            )
        }
        // The last used notification id is persisted so every push gets a new one
        runBlocking {
            // The first push finds nothing stored, so it gets 0 + 1 = 1; if 4 is stored, this push
            // uses 5 and stores 5.
            var notificationId = diskCache.read(PREF_NEXT_NOTIFICATION_ID, Int::class.java) ?: 0
            notificationId++
            notificationManager.notify(notificationId, notificationBuilder.build())
            diskCache.write(PREF_NEXT_NOTIFICATION_ID, notificationId, Int::class.java)
        }
    }

    companion object {
        const val KEY_SYNC_TICKETS = "ticketsync"
        const val KEY_SYNC_MESSAGES = "messagesync"
        private const val KEY_URL = "loc"
        private const val PREF_NEXT_NOTIFICATION_ID = "PREF_NEXT_NOTIFICATION_ID"
    }
}
