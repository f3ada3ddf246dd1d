package com.melvobex.connect.onboarding.model

import android.os.Parcel
import android.os.Parcelable
import android.util.Patterns
import com.melvobex.connect.api.model.RegisterPhoneResponse
import com.melvobex.connect.api.model.SigninResponse
import com.melvobex.connect.util.Formatter
import kotlinx.parcelize.parcelableCreator

/**
 * Data model used for user onboarding/authentication.
 *
 * @param email E-Mail address used for authentication
 * @param signinResponse Temporary data after E-Mail authentication step
 * @param phone Phone number used for authentication
 * @param registerPhoneResponse Temporary data after phone authentication step
 * @param firstName User first name
 * @param middleName User middle name
 * @param lastName User last name
 * @param termsAccepted Registration terms accepted
 */
data class OnboardingModel(
    var email: String? = null,
    var signinResponse: SigninResponse? = null,
    var phone: String? = null,
    var registerPhoneResponse: RegisterPhoneResponse? = null,
    var firstName: String? = null,
    var middleName: String? = null,
    var lastName: String? = null,
    var termsAccepted: Boolean = false,
) : Parcelable {
    /**
     * Returns true if the E-Mail authentication step can be completed.
     */
    fun isEmailStepComplete(): Boolean {
        // The blank check runs first and short-circuits, so email cannot be null at the `!!`.
        return !email.isNullOrBlank() && Patterns.EMAIL_ADDRESS.matcher(email!!).matches()
    }

    /**
     * Returns true if the user step can be completed.
     */
    fun isUserStepComplete(): Boolean {
        // Middle name is not required.
        return termsAccepted && !firstName.isNullOrBlank() && !lastName.isNullOrBlank()
    }

    /**
     * Returns true if the phone authentication step can be completed.
     */
    fun isPhoneStepComplete(formatter: Formatter): Boolean {
        // A number counts only if the formatter can turn it into E.164 form. A null result means
        // rejected.
        return !phone.isNullOrBlank() && phone?.let { formatter.formatPhoneToE164(it) } != null
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(email)
        // A 0/1 marker comes before each nullable nested response, so the reader knows whether to
        // consume that object's bytes or return null.
        if (signinResponse == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            signinResponse!!.writeToParcel(out, flags)
        }
        out.writeString(phone)
        if (registerPhoneResponse == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            registerPhoneResponse!!.writeToParcel(out, flags)
        }
        out.writeString(firstName)
        out.writeString(middleName)
        out.writeString(lastName)
        // Booleans travel as an int, and the reader treats any nonzero value as true.
        out.writeInt(if (termsAccepted) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OnboardingModel> = object : Parcelable.Creator<OnboardingModel> {
            override fun createFromParcel(parcel: Parcel): OnboardingModel {
                // Fields are read in exactly the order writeToParcel writes them. Moving or adding
                // a field on one side only shifts every later read onto the wrong bytes.
                return OnboardingModel(
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcelableCreator<SigninResponse>().createFromParcel(parcel),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else RegisterPhoneResponse.CREATOR.createFromParcel(parcel),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<OnboardingModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
