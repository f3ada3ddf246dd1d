/*
 * Gives fragments showing layout/wallet_detail.xml typed access to its views: each property calls
 * requireView(), which throws while the fragment has no view, then looks the id up again on every
 * read, with nothing cached. A missing id or a view of another class fails at the read instead of
 * yielding null.
 */
package kotlinx.android.synthetic.main.wallet_detail

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.melvobex.connect.R
import com.melvobex.connect.ui.view.BasicToolbar
import com.rd.PageIndicatorView2

// Kotlin 2.0 has no kotlinx.android.synthetic; these properties stand in for it. Each finds the
// view of layout/wallet_detail.xml by its id in the fragment's view.

val Fragment.detailMotionLayout: MotionLayout
    get() = requireView().findViewById(R.id.detailMotionLayout)

val Fragment.imageView: ImageView
    get() = requireView().findViewById(R.id.imageView)

val Fragment.eventNameView: TextView
    get() = requireView().findViewById(R.id.eventNameView)

/**
 * Fragment.toolbar is also declared for layout/onboarding_email_code.xml, so a file importing both
 * packages must pick one by name.
 */
val Fragment.toolbar: BasicToolbar
    get() = requireView().findViewById(R.id.toolbar)

val Fragment.deviceUnverifiedView: View
    get() = requireView().findViewById(R.id.deviceUnverifiedView)

val Fragment.ticketViewPager: ViewPager2
    get() = requireView().findViewById(R.id.ticketViewPager)

val Fragment.pageIndicatorView: PageIndicatorView2
    get() = requireView().findViewById(R.id.pageIndicatorView)

val Fragment.pageIndicatorTextView: TextView
    get() = requireView().findViewById(R.id.pageIndicatorTextView)

val Fragment.tabLayout: TabLayout
    get() = requireView().findViewById(R.id.tabLayout)

val Fragment.tabLayoutBorder: View
    get() = requireView().findViewById(R.id.tabLayoutBorder)

/**
 * This is the older ViewPager, unlike ticketViewPager above.
 */
val Fragment.viewPager: ViewPager
    get() = requireView().findViewById(R.id.viewPager)
