package kotlinx.android.synthetic.main.onboarding_email_code

import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.melvobex.connect.R
import com.melvobex.connect.ui.view.BasicToolbar
import com.melvobex.connect.ui.view.HeroButton

// Kotlin 2.0 has no kotlinx.android.synthetic; these properties stand in for it. Each finds the
// view of layout/onboarding_email_code.xml by its id in the fragment's view.

val Fragment.toolbar: BasicToolbar
    get() = requireView().findViewById(R.id.toolbar)

val Fragment.codeEmailText: TextView
    get() = requireView().findViewById(R.id.codeEmailText)

val Fragment.codeEmailInput: EditText
    get() = requireView().findViewById(R.id.codeEmailInput)

val Fragment.resendButton: TextView
    get() = requireView().findViewById(R.id.resendButton)

val Fragment.heroButton: HeroButton
    get() = requireView().findViewById(R.id.heroButton)
