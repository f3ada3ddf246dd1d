/*
 * Mutable name holder that counts as complete once first and last names are non-blank.
 */
package com.melvobex.connect.profile

data class AccountModel(var firstName: String? = null,
                        var middleName: String? = null,
                        var lastName: String? = null) {
    fun isComplete() = !firstName.isNullOrBlank() && !lastName.isNullOrBlank()
}
