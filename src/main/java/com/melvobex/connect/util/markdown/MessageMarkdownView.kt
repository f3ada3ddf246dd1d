/*
 * Renders message Markdown through a Markwon instance with only core syntax. Every heading level
 * is drawn at 1.5 times the base size, and the rule under headings is given zero height. Unlike
 * MarkdownView, this view adds no strikethrough or table plugin and sets no movement method. Null
 * or empty input clears the text.
 */
package com.melvobex.connect.util.markdown

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.Markwon
import io.noties.markwon.core.MarkwonTheme

class MessageMarkdownView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private val markwon = Markwon.builder(context)
        .usePlugin(object : AbstractMarkwonPlugin() {
            // All six heading levels share the same size multiplier
            override fun configureTheme(builder: MarkwonTheme.Builder) {
                builder.headingTextSizeMultipliers((1..6).map { 1.5f }.toFloatArray())
                builder.headingBreakHeight(0)
            }
        })
        .build()

    fun setText(markdown: String?) {
        if (markdown.isNullOrEmpty()) setText("" as CharSequence)
        else markwon.setMarkdown(this, markdown)
    }
}
