package com.melvobex.connect

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.BatteryManager
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.constraints.trackers.Trackers
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.melvobex.connect.app.ConnectApp
import com.melvobex.connect.server.ConnectServer
import com.melvobex.connect.ui.MainActivity
import java.time.Duration
import java.util.concurrent.ThreadPoolExecutor
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * Base of the job tests: the app as it joins itself (ConnectApp, its component, the real screens)
 * against the replacement backend, which each test starts fresh from its seed on BuildConfig's port.
 */
@RunWith(RobolectricTestRunner::class)
abstract class JobTest {
    protected lateinit var server: ConnectServer
    protected val app get() = RuntimeEnvironment.getApplication() as ConnectApp
    protected lateinit var activity: MainActivity
    private val launched = mutableListOf<ActivityController<MainActivity>>()
    private lateinit var workConfiguration: Configuration

    @Before
    fun startHost() {
        server = ConnectServer().start()
        // WorkManager keeps one instance, and one set of constraint trackers, per process: give each
        // test's app its own
        ReflectionHelpers.setStaticField(Trackers::class.java, "sInstance", null)
        workConfiguration = app.workManagerConfiguration
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, workConfiguration, WorkManagerTaskExecutor(workConfiguration.taskExecutor), true))
    }

    /**
     * What a device on the internet reports, which WorkManager's constraints read: a battery report
     * (a sticky broadcast) and a validated network.
     */
    @Before
    fun reportDeviceState() {
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED)
            .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100))
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    @After
    fun stopHost() {
        // ended activities cancel their work, which would otherwise run on in the next test
        launched.forEach { it.close() }
        server.stop()
        // work still running ends here: its end, posted to the main looper, would otherwise run in
        // the next test against constraint trackers whose receivers are gone
        val pools = listOf(workConfiguration.executor, workConfiguration.taskExecutor).map { it as ThreadPoolExecutor }
        settle { pools.all { it.activeCount == 0 && it.queue.isEmpty() } && shadowOf(Looper.getMainLooper()).isIdle }
        WorkManagerImpl.setDelegate(null)
        ReflectionHelpers.setStaticField(Trackers::class.java, "sInstance", null)
    }

    /** Starts MainActivity as the launcher (or a link) does. */
    protected fun launch(intent: Intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)): MainActivity {
        activity = Robolectric.buildActivity(MainActivity::class.java, intent.setClass(app, MainActivity::class.java)).also { launched += it }.setup().get()
        return activity
    }

    /** The user leaves the app and comes back to it: the activity stops and starts again. */
    protected fun leaveAndReturn() {
        launched.last().pause().stop().restart().resume()
    }

    /** Runs the main looper, frames and background work until [done] holds; fails after about 10 s. */
    protected fun settle(done: () -> Boolean) {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (::activity.isInitialized) drawFrame(activity.window.decorView)
            if (done()) return
            Thread.sleep(25)
        }
        fail("The app did not settle")
    }

    /** MotionLayout moves on when it is drawn. */
    private fun drawFrame(root: View) {
        if (root.width > 0 && root.height > 0) root.draw(Canvas(Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)))
    }

    /** The fragment of the screen shown in the nav host. */
    protected val current: Fragment?
        get() = activity.supportFragmentManager.findFragmentById(R.id.navHost)!!.childFragmentManager.primaryNavigationFragment

    protected val screen: Int get() = activity.findNavController(R.id.navHost).currentDestination!!.id

    protected fun settleOn(destination: Int) = settle { screen == destination }

    /**
     * A kept session: signs [email] in through the app's UserManager with the code the backend sent,
     * completes onboarding (which saves it), then restarts the app so that it starts from the disk cache.
     */
    protected fun keptSession(email: String = "jan.devries@example.com") {
        val userManager = app.userManager
        runBlocking {
            val signin = userManager.signin(email, false)
            userManager.authenticate(signin.authToken!!, server.outbox.last { it.to == email }.code!!)
        }
        userManager.completeOnboarding()
        app.onCreate()
    }
}
