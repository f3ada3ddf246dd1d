// Stand-in for Google Play services' Credentials API (the phone number hint picker), which these
// machines lack. The picker has no stored number to offer: its intent opens HintPickerActivity,
// which ends cancelled at once, so the user types the number.
package com.google.android.gms.auth.api.credentials

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

object Credentials {
    @JvmStatic
    fun getClient(context: Context) = CredentialsClient(context)
}

class CredentialsClient(private val context: Context) {
    fun getHintPickerIntent(request: HintRequest): PendingIntent =
        PendingIntent.getActivity(
            context, 0, Intent(context, HintPickerActivity::class.java), PendingIntent.FLAG_IMMUTABLE
        )
}

class HintRequest private constructor(val isPhoneNumberIdentifierSupported: Boolean) {
    class Builder {
        private var phoneNumberIdentifierSupported = false

        fun setPhoneNumberIdentifierSupported(supported: Boolean) =
            apply { phoneNumberIdentifierSupported = supported }

        fun build() = HintRequest(phoneNumberIdentifierSupported)
    }
}

// The picked hint; its id is the phone number.
@Parcelize
class Credential(val id: String) : Parcelable {
    companion object {
        const val EXTRA_KEY = "com.google.android.gms.credentials.Credential"
    }
}

// The picker screen: no number is stored on these machines, so it finishes cancelled.
class HintPickerActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setResult(RESULT_CANCELED)
        finish()
    }
}
