/*
 * Tests the wallet list on the running app. It covers the rows, the event image, the browse link,
 * the profile button and an avatar that must follow the user after being detached. It also covers
 * an offline start with its empty item and pull-to-refresh. startOffline stops the test server
 * before launch, waits for the connection error and returns the list screen. pull drags the list
 * down with touch events and ends the spinner's animation itself.
 */
package com.melvobex.connect.wallet

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.melvobex.connect.R
import com.melvobex.connect.profile.ProfileFragment
import com.melvobex.connect.ui.InfoFragment
import com.melvobex.connect.ui.view.AvatarView
import java.io.File
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Job 5: the wallet list. */
class WalletListTest : WalletJobTest() {

    @Test
    fun walletListsEventsFeaturedItemsAndBrowseAllAndOpensTheProfile() {
        val list = openWallet()
        // Row 0 is the ongoing jazz event.
        val jazz = row(list, 0)
        assertEquals("Jazz in the Cellar", jazz.text(R.id.eventNameView))
        // started an hour ago; the date is the weekday and medium date of the start, in its offset (UTC)
        val start = OffsetDateTime.now(ZoneOffset.UTC).minusHours(1)
        assertEquals(start.format(DateTimeFormatter.ofPattern("EEEE, MMM d, yyyy", Locale.US)), jazz.text(R.id.dateView))
        // The event row shows its ticket count, here 2.
        assertEquals("2", jazz.text(R.id.ticketCountView))
        // The event image loads in the background, so the test waits until the image view holds a
        // bitmap.
        settle { jazz.findViewById<ImageView>(R.id.imageView).drawable is BitmapDrawable }

        // Rows 0–2 are events and row 3 the featured header, so row 4 is the first featured item
        // and row 6 browse all.
        assertEquals("New season", row(list, 4).text(R.id.titleView))
        assertEquals("Browse", row(list, 4).text(R.id.button))
        row(list, 6).findViewById<View>(R.id.button).performClick()
        // nextStartedActivity takes the intent that the browse button started.
        val browse = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "http://localhost:18321/shop", browse.action to browse.dataString)

        shown<WalletListFragment>().requireView().findViewById<View>(R.id.avatarView).performClick()
        shown<ProfileFragment>()
    }

    @Test
    fun reattachedAvatarStillFollowsTheUser() {
        openWallet()
        val avatar = shown<WalletListFragment>().requireView().findViewById<AvatarView>(R.id.avatarView)
        val parent = avatar.parent as ViewGroup
        val index = parent.indexOfChild(avatar)
        // Removing the avatar and adding it back at the same index detaches and reattaches it; the
        // later user change must still reach it.
        parent.removeView(avatar)
        parent.addView(avatar, index)
        val picture = File(app.cacheDir, "me.png")
        // An 8×8 PNG in the cache directory becomes the user's avatar, given as a file URI.
        picture.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        app.userManager.setUser(app.userManager.observeUser().value.copy(avatar = Uri.fromFile(picture).toString()))
        val image = avatar.findViewById<ImageView>(R.id.imageView)
        // Done once the image is a bitmap not created from the default avatar drawable.
        settle { image.drawable is BitmapDrawable && shadowOf(image.drawable).createdFromResId != R.drawable.ic_avatar_thick_black100_100dp }
    }

    /** A start without the backend: the wallet is empty and the error shows. */
    private fun startOffline(): WalletListFragment {
        keptSession()
        server.stop()
        launch()
        val wallet = shown<WalletListFragment>()
        // The connection error is shown as a message over the screen.
        settle { messages().isNotEmpty() }
        assertEquals(listOf("No connection. Check your network and try again."), messages())
        return wallet
    }

    @Test
    fun emptyWalletShowsItsInfo() {
        val list = startOffline().requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Offline, the list holds only the empty item.
        assertEquals(1, list.adapter!!.itemCount)
        row(list, 0).findViewById<View>(R.id.iconInfo).performClick()
        assertEquals("Where are my tickets?", shown<InfoFragment>().requireView().text(R.id.titleView))
    }

    @Test
    fun pullingToRefreshLoadsTheWalletOnceTheBackendIsBack() {
        val refresh = startOffline().requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        // The server starts again before the pull, so the refresh can reach it.
        server.start()
        pull(refresh)
        settle { !refresh.isRefreshing }
        // Seven items once refreshed, the count openWallet waits for with a full wallet.
        assertEquals(7, refresh.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
    }

    /** A finger pulls the list down. Robolectric ends the spinner's animation without View.onAnimationEnd, which the spinner waits for: the host's part. */
    private fun pull(refresh: SwipeRefreshLayout) {
        val t = SystemClock.uptimeMillis()
        // One down, ten moves of 60 px each, then up at 700 px: a 600 px drag, far enough to start
        // the refresh.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100f, 100f, 0))
        for (step in 1..10) refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 10, MotionEvent.ACTION_MOVE, 100f, 100f + step * 60, 0))
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 100f, 700f, 0))
        assertTrue(refresh.isRefreshing)
        // Child 1 is taken as the spinner; its onAnimationEnd is called by reflection so the
        // spinner finishes.
        val spinner = refresh.getChildAt(1)
        spinner.javaClass.getMethod("onAnimationEnd").apply { isAccessible = true }.invoke(spinner)
    }
}
