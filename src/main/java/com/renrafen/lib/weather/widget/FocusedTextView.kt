/*
 * Text view that always reports itself as focused, so focus-dependent text behaviour runs even
 * without real focus.
 */
package com.renrafen.lib.weather.widget

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

class FocusedTextView(
    context: Context,
    set: AttributeSet? = null
) : AppCompatTextView(context, set) {
    override fun isFocused(): Boolean {
        return true
    }
}
