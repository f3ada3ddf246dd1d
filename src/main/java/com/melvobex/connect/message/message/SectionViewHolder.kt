/*
 * Shows a section header whose text is the section's date in the device's default time zone,
 * formatted as a localized medium date, a dash, and a localized short time.
 */
package com.melvobex.connect.message.message

import android.view.View
import android.widget.TextView
import com.melvobex.connect.R
import com.melvobex.connect.api.model.message.Section
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.DateTimeFormatterBuilder
import org.threeten.bp.format.FormatStyle

internal class SectionViewHolder(itemView: View) : MessageViewHolder(itemView) {
    /**
     * toFormatter() fixes the default locale at the moment the holder is created, and the same
     * formatter is reused on every bind.
     */
    private val dateFormatter = DateTimeFormatterBuilder()
        .appendLocalized(FormatStyle.MEDIUM, null)
        .appendLiteral(" — ")
        .appendLocalized(null, FormatStyle.SHORT)
        .toFormatter()

    fun bind(section: Section) {
        itemView.findViewById<TextView>(R.id.textView).text = section.date.toInstant().atZone(ZoneId.systemDefault()).format(dateFormatter)
    }
}
