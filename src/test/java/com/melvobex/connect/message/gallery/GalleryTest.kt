/*
 * Reaches a message's image gallery the way a user does. The @Before step launches a kept session
 * and taps the images card of message m3. It then starts GalleryActivity with the intent the main
 * activity fired, and waits until the pager's inner RecyclerView has laid out a page. The tests
 * check that paging moves the vertical indicator, that share copies the current image into the
 * cache directory and sends it through the file provider, and that download queues the image URL
 * with DownloadManager. They also check that a pinch scales the image and disables pager swipes
 * until zoomed back out.
 */
package com.melvobex.connect.message.gallery

import android.app.DownloadManager
import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.melvobex.connect.R
import com.melvobex.connect.message.MessageJobTest
import com.rd.PageIndicatorView2
import com.rd.draw.data.Orientation
import java.io.File
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Job 10: a message's images in the gallery. */
class GalleryTest : MessageJobTest() {
    private lateinit var gallery: GalleryActivity
    /**
     * A getter, so each access finds the pager in the gallery assigned during setup.
     */
    private val pager get() = gallery.findViewById<ViewPager2>(R.id.viewPager)

    /** Taps the images message, which opens the gallery through the navigation graph. */
    @Before
    fun openGallery() {
        launchKept()
        openMessages()
        messageView("m3").findViewById<View>(R.id.cardView).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        // The intent is only recorded by the shadow, so the gallery is built here, and setup runs
        // it through create, start and resume.
        gallery = Robolectric.buildActivity(GalleryActivity::class.java, intent).setup().get()
        // ViewPager2 hosts its pages in a RecyclerView as its first child; a child there means the
        // first page is laid out.
        settle { (pager.getChildAt(0) as RecyclerView).childCount > 0 }
    }

    @Test
    fun imagesPageWithTheIndicatorAndAreSharedAndDownloaded() {
        val indicator = gallery.findViewById<PageIndicatorView2>(R.id.pageIndicatorView)
        assertEquals(3, pager.adapter!!.itemCount)
        assertEquals(3, indicator.count)
        assertEquals(Orientation.VERTICAL, indicator.orientation)
        pager.beginFakeDrag()
        // A negative drag of 60% of the width pulls the next page in past the halfway point, so
        // endFakeDrag settles on page 1 instead of snapping back.
        pager.fakeDragBy(-pager.width * 0.6f)
        pager.endFakeDrag()
        settle { pager.currentItem == 1 && indicator.selection == 1 }

        gallery.findViewById<View>(R.id.shareButton).performClick()
        // The share intent starts only after the image is copied, so the test waits for it instead
        // of reading it at once.
        settle { shadowOf(gallery).peekNextStartedActivity() != null }
        val share = shadowOf(gallery).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("content://com.melvobex.connect.cultuurticketsmechelen.fileprovider/cache/photo-2.png", share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM).toString())
        // The cached copy must match byte for byte what the server serves for that image.
        assertTrue(File(gallery.cacheDir, "photo-2.png").readBytes().contentEquals(URL("http://localhost:18321/images/photo-2.png").readBytes()))

        gallery.findViewById<View>(R.id.downloadButton).performClick()
        val download = shadowOf(gallery.getSystemService(DownloadManager::class.java))
        assertEquals("http://localhost:18321/images/photo-2.png", shadowOf(download.getRequest(0)).uri.toString())
    }

    @Test
    fun pinchZoomsTheImageAndHoldsThePagerUntilZoomedOut() {
        val image = (pager.getChildAt(0) as RecyclerView).getChildAt(0) as ImageView
        // Spreading the fingers from 180 to 300 pixels apart zooms in; while zoomed, the pager
        // stops taking input.
        pinch(image, 180f, 300f)
        assertTrue(image.scaleX > 1f)
        assertFalse(pager.isUserInputEnabled)
        // Closing from 600 to 180 returns the scale to exactly 1, which gives swipes back to the
        // pager.
        pinch(image, 600f, 180f)
        assertEquals(1f, image.scaleX)
        assertTrue(pager.isUserInputEnabled)
    }

    /** Two fingers moving from [from] to [to] pixels apart across the middle of [view] (the detector needs 170 at least). */
    private fun pinch(view: ImageView, from: Float, to: Float) {
        val start = SystemClock.uptimeMillis()
        // Two finger pointers with ids 0 and 1, shared by every event of the gesture.
        val props = Array(2) { MotionEvent.PointerProperties().apply { id = it; toolType = MotionEvent.TOOL_TYPE_FINGER } }
        // Fingers sit on the vertical middle, symmetric about the horizontal center: for span 300
        // on a 1000-pixel-wide view, x is 350 and 650.
        fun event(time: Long, action: Int, span: Float, count: Int = 2) = MotionEvent.obtain(start, start + time, action, count, props,
            Array(2) { i -> MotionEvent.PointerCoords().apply { x = view.width / 2f + (i - 0.5f) * span; y = view.height / 2f } },
            0, 0, 1f, 1f, 0, 0, 0, 0)
        // ACTION_DOWN carries only the first pointer, so the count is 1.
        view.dispatchTouchEvent(event(0, MotionEvent.ACTION_DOWN, from, 1))
        // The index shifted into the action marks pointer 1 as the one going down.
        view.dispatchTouchEvent(event(10, MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), from))
        (1..10).forEach { view.dispatchTouchEvent(event(10L + 20 * it, MotionEvent.ACTION_MOVE, from + (to - from) * it / 10)) }
        view.dispatchTouchEvent(event(250, MotionEvent.ACTION_POINTER_UP or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), to))
        // The final up again carries a single pointer, ending the gesture.
        view.dispatchTouchEvent(event(260, MotionEvent.ACTION_UP, to, 1))
    }
}
