/*
 * Builds a vertical list of captioned sliders, one per element of a Sliders question, followed by
 * a submit button. Starting values come from the message's own values when present, otherwise from
 * the answer the handler has stored. Each slider change is written through the handler, and the
 * button is then re-enabled or disabled by validating the handler's answer. Once the message
 * carries values, the sliders are disabled and the button is left out.
 */
package com.melvobex.connect.message.interaction

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.melvobex.connect.R
import com.melvobex.connect.api.model.message.Slider
import com.melvobex.connect.api.model.message.Sliders
import com.melvobex.connect.message.model.SlidersAnswer

internal class SlidersView @JvmOverloads constructor(
    context: Context,
    sliders: Sliders,
    messageId: String,
    handler: SlidersHandler,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        orientation = VERTICAL

        // Values already set on the message win over a locally stored answer
        val currentAnswer = sliders.values?.let { SlidersAnswer(it) }
            ?: handler.getAnswer(messageId) as? SlidersAnswer

        // Created before the loop so the slider listeners can toggle it, but added last so it sits
        // below the sliders.
        val button = MaterialButton(context, null, R.attr.messageButtonStyle).apply {
            text = sliders.caption
            // A missing answer counts as invalid.
            isEnabled = currentAnswer?.isValid == true
            setOnClickListener { handler.submit(messageId) }
        }

        for (slider: Slider in sliders.elements) {
            val sliderLayout =
                LayoutInflater.from(context).inflate(R.layout.interact_interaction_slider, this, false)
            sliderLayout.findViewById<TextView>(R.id.textView).text = slider.caption
            val sliderView: com.google.android.material.slider.Slider = sliderLayout.findViewById(R.id.sliderView)
            // Falls back to 0f when there is no answer or it has no entry for this key.
            sliderView.value = currentAnswer?.values?.get(slider.key)?.toFloat() ?: 0f
            // Sliders are read-only once the message carries its values
            sliderView.isEnabled = sliders.values == null
            sliderView.valueFrom = slider.from.toFloat()
            sliderView.valueTo = slider.to.toFloat()
            sliderView.stepSize = slider.step.toFloat()
            sliderView.addOnChangeListener { _, value, _ ->
                handler.setSliderElementValue(messageId, slider.key, value.toInt())
                // Validates the handler's whole answer, which includes the values of the other
                // sliders.
                button.isEnabled = sliders.isValid(handler.getAnswer(messageId))
            }
            addView(sliderLayout)
        }

        if (sliders.values == null) {
            addView(button)
        }
    }
}
