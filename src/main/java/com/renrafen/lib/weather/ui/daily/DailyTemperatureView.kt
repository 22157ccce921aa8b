/*
 * Inflates item_temperature into this frame and, on each setData call, places its temperature bar
 * inside it. The pair's first value is the bar's top offset and its second value is the bar's
 * height, both converted from dp to pixels, while the width is always 5dp.
 */
package com.renrafen.lib.weather.ui.daily

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.renrafen.lib.weather.R

/**
 * 自定义TemperatureView
 */

class DailyTemperatureView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    init {
        LayoutInflater.from(context).inflate(R.layout.item_temperature, this, true)
    }

    fun setData(position: Pair<Float, Float>) {
        // The !! throws if the inflated layout has no view with this id.
        val temperatureView = findViewById<View>(R.id.view_temperature)!!
        val layoutParams = temperatureView.layoutParams as FrameLayout.LayoutParams
        layoutParams.setMargins(0, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                position.first, context.resources.displayMetrics).toInt(), 0, 0)
        layoutParams.width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                5f, context.resources.displayMetrics).toInt()
        layoutParams.height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                position.second, context.resources.displayMetrics).toInt()
        // Assigning the params back makes the view lay out again; changing the margins and size
        // alone would not.
        temperatureView.layoutParams = layoutParams
    }
}
