/*
 * A handler that stores an integer rating for a message.
 */
package com.melvobex.connect.message.interaction

interface RatingHandler: InteractionHandler {
    fun setRatingValue(messageId: String, rating: Int)
}
