package kotlinx.android.synthetic.main.qr_view.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.melvobex.connect.R
import com.melvobex.connect.wallet.ArcView

// Kotlin 2.0 has no kotlinx.android.synthetic; these properties stand in for it. Each finds the
// view of layout/qr_view.xml by its id on the view they are read from.

val View.qrImageView: ImageView
    get() = findViewById(R.id.qrImageView)

val View.qrTextView: TextView
    get() = findViewById(R.id.qrTextView)

val View.arcView: ArcView
    get() = findViewById(R.id.arcView)
