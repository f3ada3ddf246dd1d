package kotlinx.android.synthetic.main.shop_fragment

import android.webkit.WebView
import androidx.fragment.app.Fragment
import com.melvobex.connect.R

// Kotlin 2.0 has no kotlinx.android.synthetic; these properties stand in for it. Each finds the
// view of layout/shop_fragment.xml by its id in the fragment's view.

val Fragment.webView: WebView
    get() = requireView().findViewById(R.id.webView)
