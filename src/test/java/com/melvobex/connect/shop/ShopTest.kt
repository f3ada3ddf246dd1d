/*
 * Covers the shop tab's web view and the check-in tab's QR scanning. open navigates from the
 * wallet list to one bottom tab. openCheckIn answers the camera permission request by hand, and
 * scan delivers a decoded result straight to BarcodeView's private result handler through
 * reflection, so no camera frames are needed. progress is the child index of the content
 * ViewAnimator: the tests expect 0 while scanning, 2 after a check-in, and 1 straight after a scan
 * with the server down.
 */
package com.melvobex.connect.shop

import android.Manifest
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import android.widget.ViewAnimator
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.BarcodeView
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.melvobex.connect.BuildConfig
import com.melvobex.connect.JobTest
import com.melvobex.connect.R
import java.net.URL
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Job 13: the shop page in the web view, and the venue check-in by scanning a code. */
class ShopTest : JobTest() {

    /**
     * Check-ins are expected for this 72-character code; one character shorter, it is skipped.
     */
    private val code = "V".repeat(72)
    private val progress get() = activity.findViewById<ViewAnimator>(R.id.contentWrapper).displayedChild

    private fun open(tab: Int) {
        keptSession()
        launch()
        settleOn(R.id.walletListFragment)
        activity.findViewById<View>(tab).performClick()
        settleOn(tab)
    }

    /** Opens the check-in, grants the camera through the fragment's permission request. */
    private fun openCheckIn() {
        open(R.id.authenticateFragment)
        activity.findViewById<View>(R.id.requestCameraPermissionButton).performClick()
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // Robolectric records the permission request but never answers it, so the test grants
        // CAMERA and calls onRequestPermissionsResult with the recorded request code.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        settle { activity.findViewById<View>(R.id.cameraView) != null }
    }

    /** Hands a decoded QR code to the scanner's result handler, as its decoder thread does. */
    private fun scan(text: String) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
        val barcodeView: BarcodeView = activity.findViewById<DecoratedBarcodeView>(R.id.cameraView).barcodeView
        // resultHandler is private, so it is read by reflection. The message uses the
        // zxing_decode_succeeded id with a QR BarcodeResult, as the decoder thread would send it.
        val handler = BarcodeView::class.java.getDeclaredField("resultHandler").apply { isAccessible = true }.get(barcodeView) as Handler
        Message.obtain(handler, R.id.zxing_decode_succeeded, BarcodeResult(Result(text, null, null, BarcodeFormat.QR_CODE), null)).sendToTarget()
        settle { true }
    }

    @Test
    fun shopTabShowsTheShopPage() {
        open(R.id.shopFragment)
        assertEquals(BuildConfig.SHOP_URL, shadowOf(activity.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        // The shop address is fetched directly to check that the page it serves lists the New Year
        // Concert event.
        assertTrue(URL(BuildConfig.SHOP_URL).readText().contains("New Year Concert"))
    }

    @Test
    fun backOnTheShopWithoutPageHistoryLeavesIt() {
        open(R.id.shopFragment)
        // With no page history in the web view, back leaves the shop and returns to the wallet
        // list.
        activity.onBackPressedDispatcher.onBackPressed()
        settleOn(R.id.walletListFragment)
    }

    @Test
    fun scannedVenueCodeChecksIn() {
        openCheckIn()
        scan(code)
        settle { progress == 2 }
        // Exactly one check-in is recorded, for user 1002 with the scanned code.
        assertEquals(listOf(1002L to code), server.checkIns.map { it.userId to it.code })
    }

    @Test
    fun otherCodesAreSkippedAndAFailedCheckInShowsTheErrorAndScansOn() {
        openCheckIn()
        scan("V".repeat(71))
        // The shorter code leaves the scanner on child 0 and records no check-in.
        assertEquals(0, progress)
        server.stop()
        scan(code)
        // After a failed check-in the error message is shown and the scanner returns to child 0,
        // so a later scan is still handled.
        settle { activity.findViewById<TextView>(R.id.messageText)?.text == app.getString(R.string.error_network) && progress == 0 }
        scan(code)
        assertEquals(1, progress)
    }
}
