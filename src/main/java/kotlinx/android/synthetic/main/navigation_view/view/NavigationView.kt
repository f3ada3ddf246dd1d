package kotlinx.android.synthetic.main.navigation_view.view

import android.view.View
import com.melvobex.connect.R

// Kotlin 2.0 has no kotlinx.android.synthetic; these properties stand in for it. Each finds the
// view of layout/navigation_view.xml by its id on the view they are read from.

val View.walletListFragment: View
    get() = findViewById(R.id.walletListFragment)

val View.shopFragment: View
    get() = findViewById(R.id.shopFragment)

val View.authenticateFragment: View
    get() = findViewById(R.id.authenticateFragment)

val View.messageListFragment: View
    get() = findViewById(R.id.messageListFragment)

val View.profileFragment: View
    get() = findViewById(R.id.profileFragment)

val View.messageListBadgeView: View
    get() = findViewById(R.id.messageListBadgeView)
