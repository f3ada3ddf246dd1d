package kotlinx.android.synthetic.main.wallet_detail_ticket_info

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.melvobex.connect.R

// Kotlin 2.0 has no kotlinx.android.synthetic; these properties stand in for it. Each finds the
// view of layout/wallet_detail_ticket_info.xml by its id in the fragment's view.

val Fragment.ticketInfoWrapper: ViewGroup
    get() = requireView().findViewById(R.id.ticketInfoWrapper)
