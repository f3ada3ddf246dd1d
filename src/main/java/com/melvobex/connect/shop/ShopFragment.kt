package com.melvobex.connect.shop

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import com.melvobex.connect.BuildConfig
import com.melvobex.connect.R
import com.melvobex.connect.ui.BaseFragment
import kotlinx.android.synthetic.main.shop_fragment.*

class ShopFragment : BaseFragment(R.layout.shop_fragment) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered with this fragment as lifecycle owner, so it is removed when the fragment is
        // destroyed. It steps back through the page history; with none left, it disables itself
        // and hands the press on, so back leaves the shop.
        requireActivity().onBackPressedDispatcher.addCallback(
            this, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (webView.canGoBack()) {
                        webView.goBack()
                    } else {
                        isEnabled = false
                        requireActivity().onBackPressedDispatcher.onBackPressed()
                    }
                }
            }
        )
    }

    // JavaScript is enabled on purpose below, so the lint warning is silenced.
    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.settings.databaseEnabled = true
        webView.settings.domStorageEnabled = true
        webView.settings.builtInZoomControls = true
        webView.settings.displayZoomControls = false
        webView.webViewClient = ShopWebViewClient()
        // The client is set before loading, so the first navigation already goes through
        // ShopWebViewClient.
        webView.loadUrl(BuildConfig.SHOP_URL)
    }

    inner class ShopWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(
            view: WebView,
            request: WebResourceRequest
        ): Boolean {
            // Returning false lets the WebView load every link itself instead of handing it to
            // another app.
            return false
        }
    }
}
