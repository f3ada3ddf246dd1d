/*
 * Renders a Markdown string into this text view through one Markwon instance per view, with
 * strikethrough and table support and custom heading sizes. The view uses LinkMovementMethod, so
 * links in the rendered text respond to taps. Null or empty input to setText(String?) just clears
 * the text.
 */
package com.melvobex.connect.util.markdown

import android.content.Context
import android.text.method.LinkMovementMethod
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.Markwon
import io.noties.markwon.core.MarkwonTheme
import io.noties.markwon.ext.strikethrough.StrikethroughPlugin
import io.noties.markwon.ext.tables.TablePlugin

class MarkdownView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private val markwon = Markwon.builder(context)
        .usePlugin(StrikethroughPlugin.create())
        .usePlugin(TablePlugin.create(context))
        .usePlugin(object : AbstractMarkwonPlugin() {
            override fun configureTheme(builder: MarkwonTheme.Builder) {
                // Multipliers map to heading levels one to six: an h1 is 2.24 times and an h2 1.24
                // times the base size, while h3 to h6 are slightly smaller than body text.
                builder.headingTextSizeMultipliers(floatArrayOf(2.24f, 1.24f, 0.94f, 0.94f, 0.94f, 0.94f))
                builder.headingBreakHeight(0)
            }
        })
        .build()

    init {
        movementMethod = LinkMovementMethod.getInstance()
    }

    fun setText(markdown: String?) {
        // The cast selects TextView's setText(CharSequence); a plain String would resolve to this
        // overload again and recurse without end.
        if (markdown.isNullOrEmpty()) setText("" as CharSequence)
        else markwon.setMarkdown(this, markdown)
    }
}
