package kotlinx.android.synthetic.main.gallery

import android.app.Activity
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.melvobex.connect.R
import com.rd.PageIndicatorView2

// Kotlin 2.0 has no kotlinx.android.synthetic; these properties stand in for it. Each finds the
// view of layout/gallery.xml by its id in the activity's content view.

val Activity.viewPager: ViewPager2
    get() = findViewById(R.id.viewPager)

val Activity.pageIndicatorView: PageIndicatorView2
    get() = findViewById(R.id.pageIndicatorView)

val Activity.shareButton: View
    get() = findViewById(R.id.shareButton)

val Activity.downloadButton: View
    get() = findViewById(R.id.downloadButton)
