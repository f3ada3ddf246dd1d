package kotlinx.android.synthetic.main.wallet_list

import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.melvobex.connect.R
import com.melvobex.connect.ui.view.AvatarView
import com.melvobex.connect.ui.view.VerticallyNonTranslatableImageView

// Kotlin 2.0 has no kotlinx.android.synthetic; these properties stand in for it. Each finds the
// view of layout/wallet_list.xml by its id in the fragment's view.

val Fragment.motionLayout: MotionLayout
    get() = requireView().findViewById(R.id.motionLayout)

val Fragment.backgroundImageView: VerticallyNonTranslatableImageView
    get() = requireView().findViewById(R.id.backgroundImageView)

val Fragment.logoImageView: VerticallyNonTranslatableImageView
    get() = requireView().findViewById(R.id.logoImageView)

val Fragment.avatarView: AvatarView
    get() = requireView().findViewById(R.id.avatarView)

val Fragment.swipeRefreshLayout: SwipeRefreshLayout
    get() = requireView().findViewById(R.id.swipeRefreshLayout)

val Fragment.recyclerView: RecyclerView
    get() = requireView().findViewById(R.id.recyclerView)
