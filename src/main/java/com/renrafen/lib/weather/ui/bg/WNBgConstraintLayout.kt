/*
 * Constraint layout that sets its background to the drawable from WeatherGlobal.getWeatherBg() at
 * creation, after the superclass constructor has applied the XML attributes.
 */
package com.renrafen.lib.weather.ui.bg

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout

import com.renrafen.lib.weather.util.WeatherGlobal

class WNBgConstraintLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    init {
        setBackgroundResource(WeatherGlobal.getWeatherBg())
    }

}
