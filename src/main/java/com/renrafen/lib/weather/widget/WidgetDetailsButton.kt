/*
 * Fixed-size container that always measures itself as 68x28dp, whatever the parent offers.
 */
package com.renrafen.lib.weather.widget

import app.core.dp

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.LinearLayoutCompat

class WidgetDetailsButton @JvmOverloads constructor(context: Context, set: AttributeSet? = null) :
    LinearLayoutCompat(context, set) {

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // `super.onMeasure` is not called, so children are not measured by this override.
        setMeasuredDimension(68.dp.toInt(), 28.dp.toInt())
    }
}
