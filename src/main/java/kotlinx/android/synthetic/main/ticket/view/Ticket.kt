package kotlinx.android.synthetic.main.ticket.view

import android.view.View
import android.widget.ViewAnimator
import androidx.cardview.widget.CardView
import com.melvobex.connect.R
import com.melvobex.connect.wallet.QrView

// Kotlin 2.0 has no kotlinx.android.synthetic; these properties stand in for it. Each finds the
// view of layout/ticket.xml by its id on the view they are read from.

val View.cardView: CardView
    get() = findViewById(R.id.cardView)

val View.ticketStatusViewAnimator: ViewAnimator
    get() = findViewById(R.id.ticketStatusViewAnimator)

val View.ticketButtonViewAnimator: ViewAnimator
    get() = findViewById(R.id.ticketButtonViewAnimator)

val View.ticketStatusLocked: View
    get() = findViewById(R.id.ticketStatusLocked)

val View.ticketStatusSent: View
    get() = findViewById(R.id.ticketStatusSent)

val View.qrView: QrView
    get() = findViewById(R.id.qrView)

val View.ticketButtonShowQr: View
    get() = findViewById(R.id.ticketButtonShowQr)

val View.ticketButtonShowScanned: View
    get() = findViewById(R.id.ticketButtonShowScanned)

val View.ticketButtonSend: View
    get() = findViewById(R.id.ticketButtonSend)

val View.ticketButtonSent: View
    get() = findViewById(R.id.ticketButtonSent)

val View.includedFields: View
    get() = findViewById(R.id.includedFields)
