/*
 * Horizontal, centred row of 5dp dots with 3dp side margins, one dot per position. `update`
 * creates dots as needed and colours the one at `index` with the accent colour and the rest with
 * the normal indicator colour. Dots are never removed.
 */
package com.renrafen.lib.weather.widget

import app.core.createUniformCornerShape
import app.core.dpToPx

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View

import androidx.appcompat.widget.LinearLayoutCompat

import com.renrafen.lib.weather.R

class IndicatorView(context: Context, set: AttributeSet?) : LinearLayoutCompat(context, set) {

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
    }

    /**
     * The colour is chosen by comparing `position` with `selectedIndex`. The same 5dp value is
     * passed to the shape helper.
     */
    private fun setBg(child: View, selectedIndex: Int, position: Int) {
        child.background = createUniformCornerShape(
            context,
            if (selectedIndex == position) R.color.accent else R.color.bg_indicator_normal,
            5.dpToPx()
        )
    }

    /**
     * Dots past `size` left from an earlier, larger call keep their old colour. An `index` outside
     * 0 until `size` highlights no dot.
     */
    fun update(size: Int, index: Int) {
        for (i in 0 until size) {
            // Each pass adds at most one dot at the end. With 2 dots and size 4, passes 0 and 1
            // add dots, so `getChildAt(i)` always finds a child.
            if (childCount < size) {
                val child = View(context)
                val lp = LayoutParams(5.dpToPx().toInt(), 5.dpToPx().toInt()).apply {
                    marginStart = 3.dpToPx().toInt()
                    marginEnd = 3.dpToPx().toInt()
                }
                child.layoutParams = lp
                addView(child)
            }

            val child = getChildAt(i)
            setBg(child, index, i)
        }
    }
}
