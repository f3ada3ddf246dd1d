/*
 * Reads a QR code with the camera and uses it to authenticate a shop. Decoding is limited to QR
 * codes and runs one result at a time. A result of the wrong length restarts scanning after 200
 * ms; a valid one switches the animator to child 1 and calls `authenticateShop` in a coroutine
 * tied to the view lifecycle. Success shows child 2. A failure logs the error, shows its label,
 * and after 200 ms goes back to child 0 and scans again. `onResume` and `onPause` start and stop
 * the camera along with the fragment.
 */
package com.melvobex.connect.authenticate

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ViewAnimator
import androidx.lifecycle.lifecycleScope
import com.google.zxing.BarcodeFormat
import com.google.zxing.ResultPoint
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.journeyapps.barcodescanner.DefaultDecoderFactory
import com.melvobex.connect.R
import com.melvobex.connect.api.ApiService
import com.melvobex.connect.api.model.AuthenticateShopRequest
import com.melvobex.connect.app.ConnectApp
import com.melvobex.connect.error.ErrorHandler
import com.melvobex.connect.ui.BaseFragment
import java.util.concurrent.CancellationException
import javax.inject.Inject
import timber.log.Timber

class AuthenticateCameraFragment : BaseFragment() {

    @Inject lateinit var apiService: ApiService
    @Inject lateinit var errorHandler: ErrorHandler

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection happens in `onCreate`, so `apiService` and `errorHandler` are set before
        // `onViewCreated` starts scanning and a result can reach `processBarcode`.
        ConnectApp.get(requireContext()).component().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.authenticate_camera, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<DecoratedBarcodeView>(R.id.cameraView).barcodeView.decoderFactory =
            DefaultDecoderFactory(listOf(BarcodeFormat.QR_CODE))

        // These fades play on every `displayedChild` change below: child 0 while scanning, 1 while
        // the request runs, 2 after success.
        requireView().findViewById<ViewAnimator>(R.id.contentWrapper).setInAnimation(context, R.anim.fast_fade_in)
        requireView().findViewById<ViewAnimator>(R.id.contentWrapper).setOutAnimation(context, R.anim.fast_fade_out)
        startScanning()
    }

    internal fun startScanning() {
        // `decodeSingle` delivers one result and then stops, so each new attempt has to call
        // `startScanning` again.
        requireView().findViewById<DecoratedBarcodeView>(R.id.cameraView).decodeSingle(object : BarcodeCallback {
            override fun barcodeResult(result: BarcodeResult) {
                val barcode = result.text
                if (isScannedCodeValid(barcode)) {
                   processBarcode(barcode)
                } else {
                    Timber.d("Barcode $barcode is invalid. Continuing scanning...")
                    // Re-arms the single-shot decode after 200 ms; without this, scanning would
                    // stop after the first rejected code.
                    Handler().postDelayed({ startScanning() }, 200)
                }
            }
            override fun possibleResultPoints(resultPoints: MutableList<ResultPoint>?) {}
        })
    }

    private fun processBarcode(barcode: String) {
        Timber.d("Using barcode $barcode for shop authentication")
        requireView().findViewById<ViewAnimator>(R.id.contentWrapper).displayedChild = 1
        // `launchWhenStarted` suspends the block while the view is below STARTED, and the view
        // lifecycle scope cancels it when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            try {
                apiService.authenticateShop(AuthenticateShopRequest(code = barcode))
                Timber.d("Shop authentication was successful")
                requireView().findViewById<ViewAnimator>(R.id.contentWrapper).displayedChild = 2
            } catch (e: CancellationException) {
                // Cancelled together with the view lifecycle; nothing to report
            } catch (e: Exception) {
                // The return to child 0 and the rescan are delayed 200 ms, while logging and
                // showing the error label happen at once.
                Timber.d("Shop authentication failed")
                Handler().postDelayed({
                    requireView().findViewById<ViewAnimator>(R.id.contentWrapper).displayedChild = 0
                    startScanning()
                }, 200)
                errorHandler.logError(e)
                showError(errorHandler.getLabel(e))
            }
        }
    }

    private fun isScannedCodeValid(barcode: String): Boolean {
        // Only the length is checked, so text of 71 or 73 characters is rejected and scanning
        // continues, while any 72-character text is sent to the server.
        return barcode.length == 72
    }

    override fun onResume() {
        super.onResume()
        // Camera preview and decoding follow the fragment: resumed here and paused in `onPause`.
        requireView().findViewById<DecoratedBarcodeView>(R.id.cameraView).resume()
    }

    override fun onPause() {
        super.onPause()
        requireView().findViewById<DecoratedBarcodeView>(R.id.cameraView).pause()
    }
}
