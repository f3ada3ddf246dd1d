/*
 * Shows a list of image URIs in a pager and lets the user share or download the visible image. The
 * list comes from navigation arguments read lazily from the activity's intent extras through
 * ActivityExtras. Share and download both use the pager's current item as an index into that list.
 * Downloading goes through the system DownloadManager, and on API 28 and below it first needs the
 * storage write permission. Sharing fetches the original-size file with Glide, copies it into the
 * cache directory and sends it through a FileProvider content URI.
 */
package com.melvobex.connect.message.gallery

import android.Manifest
import android.app.DownloadManager
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.ContextCompat.getSystemService
import androidx.core.content.FileProvider
import androidx.navigation.NavArgsLazy
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.google.android.material.snackbar.Snackbar
import com.rd.PageIndicatorView2
import com.rd.draw.data.Orientation
import com.melvobex.connect.R
import com.melvobex.connect.app.ConnectApp
import com.melvobex.connect.error.ErrorHandler
import dev.chrisbanes.insetter.applySystemWindowInsetsToMargin
import java.io.File
import javax.inject.Inject
import kotlin.math.absoluteValue
import kotlinx.android.synthetic.main.gallery.*
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class GalleryActivity : ComponentActivity(R.layout.gallery) {
    @Inject
    lateinit var errorHandler: ErrorHandler

    /**
     * The arguments are parsed on first access, so reading args before the activity has its intent
     * makes ActivityExtras throw.
     */
    private val args: GalleryActivityArgs by NavArgsLazy(
        GalleryActivityArgs::class, ActivityExtras(this)
    )

    // Paging is only allowed while the current image is not zoomed in
    private val adapter = GalleryAdapter { currentZoom, _, _ ->
        viewPager.isUserInputEnabled = (currentZoom - 1.0f).absoluteValue < 0.01f
    }
    /**
     * The launcher is registered as a property initializer because registerForActivityResult must
     * be called before the activity is started. A denied permission does nothing.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted: Boolean ->
            if (isGranted) {
                handleDownload()
            }
        }

    private fun handleDownload() {
        // currentItem indexes the same list that onCreate submitted to the adapter, so the visible
        // page and the downloaded URI match.
        val uri = Uri.parse(args.gallery.images[viewPager.currentItem])

        if (uri.scheme?.startsWith("http") == false) return

        // If the system returns no DownloadManager, the tap does nothing.
        getSystemService(applicationContext, DownloadManager::class.java)?.apply {
            val request = DownloadManager.Request(uri).apply {
                setAllowedNetworkTypes(
                    DownloadManager.Request.NETWORK_WIFI
                            or DownloadManager.Request.NETWORK_MOBILE
                )
                setNotificationVisibility(
                    DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED
                )
                setDestinationInExternalPublicDir(
                    Environment.DIRECTORY_PICTURES, uri.lastPathSegment
                )
                setVisibleInDownloadsUi(true)
                allowScanningByMediaScanner()
            }
            enqueue(request)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ConnectApp.get(this).component().inject(this)

        shareButton.applySystemWindowInsetsToMargin(bottom = true)
        downloadButton.applySystemWindowInsetsToMargin(bottom = true)

        viewPager.adapter = adapter
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // The adapter is told which page is selected so it can track the current item.
                adapter.selectItem(position)
            }
        })
        // The indicator follows the pager's pages and is drawn vertically.
        pageIndicatorView.setViewPager(viewPager)
        pageIndicatorView.orientation = Orientation.VERTICAL
        adapter.submitList(args.gallery.images)

        shareButton.setOnClickListener {
            handleShare()
        }

        downloadButton.setOnClickListener {
            // Above API 28 the download runs without a permission check. Older versions check
            // WRITE_EXTERNAL_STORAGE and request it when it is missing.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                handleDownload()
            } else if (ContextCompat.checkSelfPermission(
                    this, Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                handleDownload()
            } else {
                requestPermissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
        }
    }

    private fun handleShare() {
        // Runs on the default dispatcher, because Glide's blocking get() must not be called on the
        // main thread.
        GlobalScope.launch {
            try {
                val uri = Uri.parse(args.gallery.images[viewPager.currentItem])
                val targetFile = Glide.with(this@GalleryActivity)
                    .downloadOnly()
                    .load(uri)
                    .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .get()

                // Sharing the same image again overwrites the cached copy because copyTo is called
                // with overwrite set to true.
                val sharedFile = File(applicationContext.cacheDir, uri.lastPathSegment!!)
                targetFile.copyTo(sharedFile, true)

                // getUriForFile throws IllegalArgumentException if the file lies outside the
                // provider's configured paths, and the catch below reports that.
                val contentUri = FileProvider.getUriForFile(
                    applicationContext,
                    "com.melvobex.connect.cultuurticketsmechelen.fileprovider",
                    sharedFile
                )

                startActivity(Intent().apply {
                    action = Intent.ACTION_SEND
                    putExtra(Intent.EXTRA_STREAM, contentUri)
                    type = "image/*"
                    // The receiving app gets read access only to this content URI.
                    flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                })
            } catch (e: Exception) {
                // Any failure, from loading to starting the share, is shown to the user with a
                // label from errorHandler and then logged.
                Snackbar.make(
                    viewPager, errorHandler.getLabel(e), Snackbar.LENGTH_LONG
                ).show()
                errorHandler.logError(e)
            }
        }
    }
}
