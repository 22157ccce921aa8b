/*
 * Edit field that always shows a search icon at its start and adds a clear icon at its end only
 * while it has both focus and non-empty text. Construction loads and sizes both icons, makes the
 * view its own touch and focus listener, then sets the first icons. Every focus change and text
 * change recomputes the icons through updateDrawables. A release on the end strip empties the
 * text, which fires onTextChanged and hides the clear icon again.
 */
package com.weather.forecast.news.ui.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatEditText
import com.weather.forecast.news.R

/**
 * EditText with a search icon at the start and a clear button at the end while it has text and focus
 */
class CleanableEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatEditText(context, attrs, androidx.appcompat.R.attr.editTextStyle), View.OnTouchListener,
    View.OnFocusChangeListener {
    private val searchIcon: Drawable?
    private val clearIcon: Drawable?

    init {
        // Compound drawables are drawn with the bounds they carry, so each icon needs bounds
        // before use; the clear icon keeps its intrinsic size.
        clearIcon =
            AppCompatResources.getDrawable(context, R.drawable.ic_edit_clear)?.apply {
                setBounds(
                    0, 0, intrinsicWidth, intrinsicHeight
                )
            }
        // The search icon is enlarged by 1.2 and truncated, e.g. a 24×24 icon gets 28×28 bounds.
        searchIcon =
            AppCompatResources.getDrawable(context, R.drawable.ic_search)?.also { searchIcon ->
                val iconWidth = (searchIcon.intrinsicWidth * 1.2f).toInt()
                val iconHeight = (searchIcon.intrinsicHeight * 1.2f).toInt()
                searchIcon.setBounds(
                    0, 0, iconWidth, iconHeight
                )
            }
        setOnTouchListener(this)
        onFocusChangeListener = this
        updateDrawables()
    }

    private fun updateDrawables() {
        // Null text counts as empty, so the clear icon needs both text and focus.
        val hasText = text != null && text!!.isNotEmpty()
        val hasFocus = hasFocus()
        if (hasText && hasFocus) {
            setCompoundDrawablesRelative(searchIcon, null, clearIcon, null)
        } else {
            setCompoundDrawablesRelative(searchIcon, null, null, null)
        }
    }

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        updateDrawables()
    }

    override fun onTextChanged(
        text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int
    ) {
        updateDrawables()
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val drawable = clearIcon ?: return false
        // The strip width comes from the icon's intrinsic width, not its bounds; in LTR with width
        // 500, paddingRight 20 and a 48-wide icon, x from 432 to 500 hits.
        val clearRange = if (layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            0..paddingLeft + drawable.intrinsicWidth
        } else {
            width - paddingRight - drawable.intrinsicWidth..width
        }
        // Only a release inside the strip while the clear icon shows clears the text. Every other
        // touch returns false, so normal focus and cursor handling still run.
        if (compoundDrawablesRelative[2] != null && event.x.toInt() in clearRange &&
            event.action == MotionEvent.ACTION_UP
        ) {
            setText("")
            return true
        }
        return false
    }
}
