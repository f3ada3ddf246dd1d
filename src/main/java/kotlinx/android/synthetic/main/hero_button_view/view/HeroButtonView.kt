package kotlinx.android.synthetic.main.hero_button_view.view

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import com.melvobex.connect.R

// Kotlin 2.0 has no kotlinx.android.synthetic; these properties stand in for it. Each finds the
// view of layout/hero_button_view.xml by its id on the view they are read from.

val View.heroText: TextView
    get() = findViewById(R.id.heroText)

val View.heroBackground: View
    get() = findViewById(R.id.heroBackground)

val View.motionLayout: MotionLayout
    get() = findViewById(R.id.motionLayout)
