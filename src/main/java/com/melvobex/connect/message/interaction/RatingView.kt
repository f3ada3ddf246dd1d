package com.melvobex.connect.message.interaction

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatRatingBar
import com.google.android.material.button.MaterialButton
import com.melvobex.connect.R
import com.melvobex.connect.api.model.message.Rating
import com.melvobex.connect.message.model.RatingAnswer

/**
 * Rating question for one message. The stars are read-only when the message already holds a value;
 * otherwise they are editable and come with a submit button.
 */
internal class RatingView @JvmOverloads constructor(
    context: Context,
    rating: Rating,
    messageId: String,
    handler: RatingHandler,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        orientation = VERTICAL

        // A value already set on the message wins over a locally stored answer
        val currentAnswer = rating.value?.let { RatingAnswer(messageId, it) }
            ?: handler.getAnswer(messageId) as? RatingAnswer

        // In this branch currentAnswer always comes from rating.value, so the stars only display
        // the submitted rating. Otherwise they show the rating the handler holds, if any.
        if (rating.value != null) {
            val ratingBar = AppCompatRatingBar(context, null, R.attr.ratingBarStyle).apply {
                numStars = 5
                stepSize = 1f
                setIsIndicator(true)
                progress = currentAnswer?.value ?: 0
                gravity = Gravity.CENTER_HORIZONTAL
                layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            }
            addView(ratingBar)
        } else {
            val ratingBar = AppCompatRatingBar(context, null, R.attr.ratingBarStyle).apply {
                numStars = 5
                stepSize = 1f
                progress = currentAnswer?.value ?: 0
                gravity = Gravity.CENTER_HORIZONTAL
                layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            }
            addView(ratingBar)

            val button = MaterialButton(context, null, R.attr.messageButtonStyle).apply {
                text = rating.caption
                // Stays disabled until the user picks, or has picked, a rating that the question
                // accepts.
                isEnabled = rating.isValid(currentAnswer)
                setOnClickListener { handler.submit(messageId) }
            }
            // Only user changes are stored. The value is saved first because validity is checked
            // against the answer the handler now holds.
            ratingBar.setOnRatingBarChangeListener { _, value: Float, fromUser: Boolean ->
                if (fromUser) {
                    handler.setRatingValue(messageId, value.toInt())
                    button.isEnabled = rating.isValid(handler.getAnswer(messageId))
                }
            }
            addView(button)
        }
    }
}
