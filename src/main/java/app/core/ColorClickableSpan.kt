/*
 * A text span that draws its text in a fixed color, underlined, and passes each click to the
 * lambda given at construction.
 */
package app.core

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class ColorClickableSpan(private val color: Int, private val clickListener: (View) -> Unit) : ClickableSpan() {

    override fun onClick(view: View) {
        this.clickListener.invoke(view)
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = this.color
        ds.isUnderlineText = true
    }
}
