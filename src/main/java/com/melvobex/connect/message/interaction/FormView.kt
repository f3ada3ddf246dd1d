/*
 * Builds a vertical column of text fields, one for each form element, with a submit button below
 * them. The initial text comes from form.values when the form was already answered; otherwise it
 * comes from the handler's stored answer for this message. Each edit writes its field into the
 * handler and then checks the handler's whole answer again to decide whether submit is enabled.
 * When form.values is set, the fields are disabled and no submit button is added, so the form
 * shows as read-only.
 */
package com.melvobex.connect.message.interaction

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.bumptech.glide.request.target.FixedSizeDrawable
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.melvobex.connect.R
import com.melvobex.connect.api.model.message.Form
import com.melvobex.connect.api.model.message.FormElementType
import com.melvobex.connect.message.model.FormAnswer
import com.melvobex.connect.util.hideKeyboard
import com.melvobex.connect.util.toPx

internal class FormView(
        context: Context,
        private val form: Form,
        messageId: String,
        handler: FormHandler,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
): LinearLayout(context, attrs, defStyleAttr) {
    init {
        orientation = VERTICAL
        // A transparent divider 8.toPx() tall, shown only between children, spaces the fields with
        // no gap above the first or below the last.
        setDividerDrawable(FixedSizeDrawable(ColorDrawable(Color.TRANSPARENT), 1, 8.toPx()))
        showDividers = SHOW_DIVIDER_MIDDLE
        // Values that are already submitted take precedence over a draft answer held by the
        // handler.
        var answer = form.values?.let { FormAnswer(it) }
        if (answer == null) {
            answer = handler.getAnswer(messageId) as? FormAnswer
        }
        val submit = MaterialButton(context, null, R.attr.messageButtonStyle)
        submit.text = form.caption
        // Example: a new form with no stored draft starts disabled, and an answered form is never
        // enabled.
        submit.isEnabled = answer?.isValid == true && form.values == null
        submit.setOnClickListener {
            hideKeyboard(submit)
            handler.submit(messageId)
        }

        form.elements.forEach { element ->
            val formFieldView = LayoutInflater.from(context)
                    .inflate(R.layout.interact_interaction_form_field, this, false)

            val inputLayout = formFieldView.findViewById<TextInputLayout>(R.id.textInputLayout)
            inputLayout.hint = element.caption
            inputLayout.isEnabled = form.values == null

            val inputEditText = formFieldView.findViewById<TextInputEditText>(R.id.editText)
            inputEditText.setText(answer?.values?.get(element.key) ?: "")
            // The when expression must cover every FormElementType, so a new enum value needs a
            // branch here.
            inputEditText.inputType = when (element.type) {
                FormElementType.string -> {
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                }
                FormElementType.email -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            }
            // The listener is added after setText, so the prefilled text does not write back into
            // the handler.
            inputEditText.addTextChangedListener(object: TextWatcher {
                override fun afterTextChanged(s: Editable?) {}

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    handler.setFormElementValue(messageId, element.key, s.toString())
                    // Validity is taken from the handler's full answer after this write, so every
                    // field counts, not only the one being edited.
                    submit.isEnabled = form.isValid(handler.getAnswer(messageId))
                }
            })

            addView(formFieldView)
        }

        if (form.values == null) {
            addView(submit)
        }
    }
}
