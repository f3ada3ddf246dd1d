package kotlinx.android.synthetic.main.ticket_field_item.view

import android.view.View
import android.widget.TextView
import com.melvobex.connect.R

// Kotlin 2.0 has no kotlinx.android.synthetic; these properties stand in for it. Each finds the
// view of layout/ticket_field_item.xml by its id on the view they are read from.

val View.titleView: TextView
    get() = findViewById(R.id.titleView)

val View.textView: TextView
    get() = findViewById(R.id.textView)
