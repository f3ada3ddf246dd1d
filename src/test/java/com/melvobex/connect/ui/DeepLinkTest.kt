package com.melvobex.connect.ui

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.navigation.findNavController
import androidx.test.platform.app.InstrumentationRegistry
import com.melvobex.connect.JobTest
import com.melvobex.connect.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Job 14: links open an event's tickets, the wallet or the messages, once logged in. */
class DeepLinkTest : JobTest() {
    private fun link(path: String) = Intent(Intent.ACTION_VIEW, Uri.parse("https://connect.melvobex.com$path"))

    /** A link arriving while the app is open, as the host hands it to the singleTop activity. */
    private fun open(path: String) = InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(activity, link(path))

    @Test
    fun linksOpenTheEventsTicketsOverTheListTheListAndTheMessages() {
        keptSession()
        launch()
        settle { screen == R.id.walletListFragment && activity.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount > 3 }

        open("/app/mytickets/5002")
        settle { screen == R.id.walletDetailFragment && eventName() == "New Year Concert" }
        assertEquals(R.id.walletListFragment, activity.findNavController(R.id.navHost).previousBackStackEntry?.destination?.id)
        open("/app/interact")
        settle { screen == R.id.messageListFragment && activity.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount > 0 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the newest message is read
        open("/app/mytickets")
        settleOn(R.id.walletListFragment)
        // an event id that is no number leaves the app where it is
        open("/app/mytickets/next")
        settle { true }
        assertEquals(R.id.walletListFragment, screen)

        // a link that starts the app again, from its disk cache
        app.onCreate()
        launch(link("/app/mytickets/5003"))
        settle { screen == R.id.walletDetailFragment && eventName() == "Echo, a dance performance" }
    }

    private fun eventName() = activity.findViewById<TextView>(R.id.eventNameView).text

    @Test
    fun linksAreIgnoredBeforeLogin() {
        launch(link("/app/mytickets/5002"))
        settleOn(R.id.onboardingIntroFragment)
        open("/app/interact")
        settle { true }
        assertEquals(R.id.onboardingIntroFragment, screen)
    }
}
