package com.melvobex.connect.app

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.work.Configuration
import com.melvobex.connect.R
import com.melvobex.connect.error.crash.CrashReporter
import com.melvobex.connect.push.PushManager
import com.melvobex.connect.user.UserManager
import javax.inject.Inject
import timber.log.Timber

/**
 * When the app started, in milliseconds; MainActivity logs the startup time and clears it.
 */
var appStartupStart: Long? = null

/**
 * Whether the wallet's navigation animation has run since MainActivity was created.
 */
var walletAnimationShown: Boolean = false

class ConnectApp : Application(), Configuration.Provider {

    @Inject lateinit var crashReporter: CrashReporter
    @Inject lateinit var pushManager: PushManager
    @Inject lateinit var userManager: UserManager

    private lateinit var component: ConnectComponent

    companion object {
        operator fun get(context: Context) = context.applicationContext as ConnectApp

        const val CHANNEL_GENERAL = "channel_general"
    }

    override fun onCreate() {
        super.onCreate()
        appStartupStart = System.currentTimeMillis()
        // Under a test host each test starts a new application in the same process
        if (Timber.treeCount() == 0) {
            Timber.plant(Timber.DebugTree())
        }

        component = DaggerConnectComponent.builder().appModule(AppModule(this)).build()
        component.inject(this)

        // FcmMessagingService posts its notifications to this channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getSystemService(NotificationManager::class.java).createNotificationChannel(
                NotificationChannel(CHANNEL_GENERAL, getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
    }

    internal fun component() = component

    /**
     * WorkManager starts on demand with this configuration, the first time it is asked for.
     */
    override fun getWorkManagerConfiguration(): Configuration = Configuration.Builder().build()
}
