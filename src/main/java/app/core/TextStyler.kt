/*
 * Colours the styled parts of a string resource: every StyleSpan range in the text keeps its style
 * and gains a foreground colour span over the same range.
 */
package app.core

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.widget.TextView
import androidx.core.content.ContextCompat

class TextStyler(private val context: Context) {
    /**
     * Sets the string on the view with its bold parts drawn in the given colour.
     */
    fun styleText(textView: TextView, colorRes: Int, stringRes: Int) {
        // getText keeps the resource's styling markup as spans, which the loop needs; the
        // SpannableString copy lets new spans be added.
        val text = SpannableString(context.getText(stringRes))
        val color = ContextCompat.getColor(context, colorRes)
        for (span in text.getSpans(0, text.length, StyleSpan::class.java)) {
            text.setSpan(ForegroundColorSpan(color), text.getSpanStart(span), text.getSpanEnd(span), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        textView.text = text
    }
}
