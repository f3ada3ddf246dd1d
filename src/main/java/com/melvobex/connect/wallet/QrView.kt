/*
 * Draws a ticket's barcode as a QR image with its text beneath. A ticket without secureCode has
 * its plain barcode drawn once. A secure ticket runs a runnable on the view's handler that reposts
 * itself every second. It makes a new barcode only when the time window changes, and it redraws
 * the countdown arc on every run. setTicket and onAttachedToWindow start this loop, and
 * onDetachedFromWindow stops it. The injected fields are filled in init, so they are ready before
 * setTicket can be called.
 */
package com.melvobex.connect.wallet

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.melvobex.connect.R
import com.melvobex.connect.api.model.Ticket
import com.melvobex.connect.app.ConnectApp
import com.melvobex.connect.common.Rfc6238
import com.melvobex.connect.device.DeviceRepo
import com.melvobex.connect.error.ErrorHandler
import com.melvobex.connect.error.crash.CrashReporter
import java.util.Locale
import javax.inject.Inject
import kotlinx.android.synthetic.main.qr_view.view.*
import net.glxn.qrgen.android.QRCode
import timber.log.Timber

class QrView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : FrameLayout(context, attrs, defStyle) {
    @Inject
    lateinit var deviceRepo: DeviceRepo

    @Inject
    lateinit var crashReporter: CrashReporter

    @Inject
    lateinit var errorHandler: ErrorHandler

    private var eventId: Long = 0
    private lateinit var ticket: Ticket
    /**
     * The no-argument Handler binds to the looper of the thread that builds the view. All the
     * callbacks posted here run on that thread.
     */
    private val viewHandler = Handler()

    init {
        LayoutInflater.from(context).inflate(R.layout.qr_view, this, true)

        // Injection runs after inflation and inside init, so the lateinit repositories exist
        // before any ticket is set.
        ConnectApp.get(context).component().inject(this)
    }

    private fun setQrValue(value: String) {
        try {
            qrTextView.text = value
            qrImageView.setImageBitmap(QRCode.from(value).withSize(1000, 1000).bitmap())
        } catch (ex: Exception) {
            crashReporter.logBreadcrumb(
                String.format(
                    Locale.getDefault(),
                    "Failed to generate QR code for barcode '%s' of ticket %d",
                    this.ticket.barcode,
                    this.ticket.id
                )
            )

            errorHandler.logError(ex)
        }
    }

    private val regenerateDynamicBarcodeRunnable = object : Runnable {
        // A value of 0 means nothing has been drawn yet, so the first run always makes a barcode.
        var previousWindow: Long = 0
        override fun run() {
            // The loop can be posted before a ticket is set, so it returns quietly without
            // rescheduling itself.
            if (!this@QrView::ticket.isInitialized) return
            val currentWindow = Rfc6238.getCurrentWindow()

            if (currentWindow != previousWindow) {
                // When the device is not yet known, the score is 0 and a barcode is still made.
                val score = deviceRepo.observeDevice().value?.score ?: 0

                val dynamicBarcode: String = Rfc6238.generateDynamicBarcode(
                    currentWindow,
                    eventId,
                    10438,
                    ticket.id,
                    ticket.barcode,
                    score,
                    ""
                )

                setQrValue(dynamicBarcode)

                Timber.d("Generated dynamic barcode %s for ticket %d in window %d seeded by %s/%d",
                    dynamicBarcode, ticket.id, currentWindow, ticket.barcode, score)

                previousWindow = currentWindow
            }

            val timeLeftToNextWindow = Rfc6238.getSecondsUntilNextWindow()
            // The arc shrinks as the window runs out. When half the time step is left, the angle
            // is 180 degrees.
            arcView.angle = timeLeftToNextWindow / Rfc6238.TIME_STEP_IN_SECONDS.toFloat() * 360

            // The next run is timed to the next whole second. The arc therefore ticks each second,
            // while the barcode changes only at a window boundary.
            viewHandler.postDelayed(this, Rfc6238.getMillisUntilNextSecond())
        }
    }

    fun setTicket(ticket: Ticket, eventId: Long, color: Int) {
        this.ticket = ticket
        this.eventId = eventId

        arcView.setColor(color)
        // A loop of an earlier secure ticket stops here, and the next one draws this ticket's
        // barcode even within the same window.
        viewHandler.removeCallbacks(regenerateDynamicBarcodeRunnable)
        regenerateDynamicBarcodeRunnable.previousWindow = 0

        if (ticket.secureCode) {
            viewHandler.post(regenerateDynamicBarcodeRunnable)

            // The text is hidden for secure tickets because the value shown changes with each
            // window.
            qrTextView.visibility = INVISIBLE
        } else {
            setQrValue(ticket.barcode)

            qrTextView.visibility = VISIBLE
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Restarts the loop that detaching stopped, for a view reattached without a new ticket.
        if (this::ticket.isInitialized && ticket.secureCode) {
            // Removing the callback before posting keeps only one loop running, even when
            // setTicket has already posted it before the view was attached.
            viewHandler.removeCallbacks(regenerateDynamicBarcodeRunnable)
            viewHandler.post(regenerateDynamicBarcodeRunnable)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Without this the handler would keep running the loop, and holding this view, after it
        // leaves the screen.
        viewHandler.removeCallbacks(regenerateDynamicBarcodeRunnable)
    }
}
