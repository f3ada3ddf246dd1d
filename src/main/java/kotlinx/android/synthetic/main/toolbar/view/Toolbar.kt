package kotlinx.android.synthetic.main.toolbar.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.melvobex.connect.R

// Kotlin 2.0 has no kotlinx.android.synthetic; these properties stand in for it. Each finds the
// view of layout/toolbar.xml by its id on the view they are read from.

val View.toolbarTitleView: TextView
    get() = findViewById(R.id.toolbarTitleView)

val View.toolbarShadowView: View
    get() = findViewById(R.id.toolbarShadowView)

val View.navigationIcon: ImageView
    get() = findViewById(R.id.navigationIcon)
