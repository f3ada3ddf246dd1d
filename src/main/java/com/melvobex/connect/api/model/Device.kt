/*
 * Device record whose verified flag is derived from its score.
 */
package com.melvobex.connect.api.model

data class Device (
    val code: String,
    val id: String,
    val name: String,
    val score: Int
) {
    val isVerified: Boolean
        get() {
            // A score of exactly 25 counts as verified, while 24 does not.
            return score >= 25
        }
}
