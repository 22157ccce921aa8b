/*
 * Divider with a fixed 6dp height that takes the width it is offered. It is transparent when the
 * new background flag is set and 10% black otherwise.
 */
package com.renrafen.lib.weather.widget

import app.core.dp

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import com.renrafen.lib.weather.R
import com.renrafen.lib.weather.util.WeatherGlobal

class WeatherDividerLine @JvmOverloads constructor(
    context: Context,
    set: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, set, defStyleAttr) {
    init {
        // The flag is read once at construction, so changing it later does not recolour dividers
        // that already exist.
        setBackgroundColor(
            ContextCompat.getColor(
                context,
                if (WeatherGlobal.useNewBackground) R.color.transparent else R.color.black_10
            )
        )
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The width is the spec size even for AT_MOST, so wrap_content fills the space the parent
        // offers. The height ignores the spec.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), 6.dp.toInt())
    }
}
