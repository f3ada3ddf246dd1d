// The start: it plays the host's part that Android plays on a device. It starts the replacement
// backend (stubs/server), then runs the app in Robolectric: ConnectApp from the manifest and
// MainActivity from the launcher intent. It lets the app settle, prints the screen reached and
// writes a screenshot.
package com.melvobex.connect.launcher

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.navigation.findNavController
import com.melvobex.connect.R
import com.melvobex.connect.server.ConnectServer
import com.melvobex.connect.ui.MainActivity
import java.io.File
import java.time.Duration
import kotlin.system.exitProcess
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

object Launcher {
    @JvmStatic
    fun main(args: Array<String>) {
        val result = JUnitCore().run(Host::class.java)
        result.failures.forEach { println(it.trace) }
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}

/** Robolectric runs only through a JUnit runner: this is the host, run once by Launcher.main. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Host {
    @Test
    fun start() = ConnectServer().start().use {
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        // Main looper, frames and the network calls on background threads, for 3 seconds
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30))
            root.draw(Canvas(bitmap))
            Thread.sleep(30)
        }
        val screen = activity.findNavController(R.id.navHost).currentDestination!!.id
        println("Screen reached: ${activity.resources.getResourceEntryName(screen)}")
        val file = File("target/launcher/screen.png").absoluteFile.apply { parentFile.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: $file")
    }
}
