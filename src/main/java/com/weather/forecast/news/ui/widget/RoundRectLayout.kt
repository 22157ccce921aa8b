/*
 * Clips its children to a rounded rectangle whose corner radius comes from the layoutRadius
 * attribute.
 */
package com.weather.forecast.news.ui.widget

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import com.weather.forecast.news.R

/**
 * A frame whose children are clipped to a rectangle with corners of layoutRadius.
 */
class RoundRectLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.RoundRectLayout)
        // Without layoutRadius the radius is 0, giving square corners; the value is read once, so
        // later attribute changes have no effect.
        val radius = a.getDimension(R.styleable.RoundRectLayout_layoutRadius, 0f)
        a.recycle()
        outlineProvider = object : ViewOutlineProvider() {
            // Uses the view's current width and height on each call, so the outline follows size
            // changes.
            override fun getOutline(view: View, outline: Outline) =
                outline.setRoundRect(0, 0, view.width, view.height, radius)
        }
        // Without this the outline would only shape the shadow; with it, drawing of the children
        // is cut to the rounded shape.
        clipToOutline = true
    }
}
