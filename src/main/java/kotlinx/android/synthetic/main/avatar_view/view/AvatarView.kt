package kotlinx.android.synthetic.main.avatar_view.view

import android.view.View
import android.widget.ImageView
import com.melvobex.connect.R

// Kotlin 2.0 has no kotlinx.android.synthetic; these properties stand in for it. Each finds the
// view of layout/avatar_view.xml by its id on the view they are read from.

val View.imageView: ImageView
    get() = findViewById(R.id.imageView)
