package com.melvobex.connect.api.model

import com.squareup.moshi.Json

/**
 * Represents a user.
 */
data class User(
    /**
     * @property id The id of the user.
     */
    var id: Long = 0,
    /**
     * @property firstName The first name of the user.
     */
    @Json(name = "firstname") var firstName: String? = null,
    /**
     * @property lastName The last name of the user.
     */
    @Json(name = "lastname") var lastName: String? = null,
    /**
     * @property middleName Include a middle name if applicable.
     */
    @Json(name = "middlename") var middleName: String? = null,
    /**
     * @property email The email address of the user.
     */
    var email: String = "",
    /**
     * @property phone The phone number of the user.
     */
    var phone: String? = null,
    /**
     * @property avatar The profile picture of the user.
     */
    var avatar: String? = null,
    /**
     * @property country The country code of the user.
     */
    var country: String? = null,

    var optin: Optin = Optin()
) {
    /**
     * Null and blank names are dropped and the rest joined by single spaces, e.g. "Jan", null,
     * "Vries" gives "Jan Vries". The email is used only when no name is left.
     */
    val label: String
        get() {
            return listOfNotNull(firstName, middleName, lastName)
                .filter(String::isNotBlank)
                .let {
                    if(it.isEmpty()) {
                        email
                    } else {
                        it.joinToString(separator = " ")
                    }
                }
        }

    /**
     * This is true only for the exact string "NL". A null country or another casing such as "nl"
     * gives false.
     */
    fun isMiddleNameUsed(): Boolean {
        return this.country == "NL"
    }
}
