/*
 * Holds a nullable auth token, mapped to JSON key authtoken, and makes it Parcelable by writing
 * and reading that single string.
 */
package com.melvobex.connect.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class RegisterPhoneResponse(
    @Json(name = "authtoken") var authToken: String? = null
) : Parcelable {


    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(authToken)
    }

    /**
     * Zero, because the parcel carries no special objects such as file descriptors.
     */
    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<RegisterPhoneResponse> {
        /**
         * Reads back the one string at the position writeToParcel wrote it, so any added field
         * must be written and read in the same order.
         */
        override fun createFromParcel(parcel: Parcel): RegisterPhoneResponse {
            return RegisterPhoneResponse(parcel.readString())
        }

        override fun newArray(size: Int): Array<RegisterPhoneResponse?> {
            return arrayOfNulls(size)
        }
    }
}
