/*
 * Shows a multiple-choice question as buttons. While multipleChoice.value is null, there is one
 * button per choice, and a tap records that choice's key and submits at once, with no separate
 * confirm step. Once a value exists, only the matching choice is shown, using the disabled style
 * and with clicks turned off.
 */
package com.melvobex.connect.message.interaction

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.google.android.material.button.MaterialButton
import com.melvobex.connect.R
import com.melvobex.connect.api.model.message.MultipleChoice
import com.melvobex.connect.message.model.MultipleChoiceAnswer

internal class MultipleChoiceView(
        context: Context,
        multipleChoice: MultipleChoice,
        messageId: String,
        handler: MultipleChoiceHandler,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
): LinearLayout(context, attrs, defStyleAttr) {
    init {
        orientation = VERTICAL
        // An answer built from the message's own value takes precedence over the handler's stored
        // answer.
        var answer = multipleChoice.value?.let {
            MultipleChoiceAnswer(messageId, it)
        }
        if (answer == null) {
            answer = handler.getAnswer(messageId) as? MultipleChoiceAnswer
        }
        if (multipleChoice.value == null) {
            multipleChoice.choices.forEach { choice ->
                val button = MaterialButton(context, null, R.attr.messageButtonStyle)
                button.text = choice.caption
                button.setOnClickListener {
                    // The key is stored before submit so that submit sees the chosen value.
                    handler.setChoiceValue(messageId, choice.key)
                    handler.submit(messageId)
                }
                addView(button)
            }
        } else {
            // If no choice key matches the answer's value, no button is added and the view stays
            // empty.
            multipleChoice.choices.find { it.key == answer?.value }?.let {
                val button = MaterialButton(
                        context,
                        null,
                        R.attr.messageButtonStyleDisabled
                )
                button.text = it.caption
                // The disabled style alone does not block taps, so clicks are turned off
                // explicitly.
                button.isClickable = false
                addView(button)
            }
        }
    }
}
