/*
 * Shows a card with sunrise and sunset times next to the sun-arc view, inflating its layout into
 * itself and caching the child views once in init. When the global new-background flag is set,
 * init restyles the card before any data arrives. Callers then pass a forecast to setContent,
 * which fills the two time labels and hands the raw sunrise, sunset and offset values to the arc
 * view, which places the sun.
 */
package com.renrafen.lib.weather.ui.sun

import app.core.dpToPx
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.renrafen.lib.weather.R
import com.renrafen.lib.weather.model.CurrentForecast
import com.renrafen.lib.weather.util.WeatherGlobal

class SunRiseSetView
constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : ConstraintLayout(context, attributeSet) {

    private val tvSunRiseTime: TextView
    private val tvSunSetTime: TextView
    private val sun: SunRiseView
    private val sunRiseViewRoot: ConstraintLayout
    private val sunRiseViewDivider: ImageView

    init {
        // Inflating with this view as root attaches the layout's children directly, so the lookups
        // must follow this call; each !! throws during construction if the layout lacks that id.
        LayoutInflater.from(context).inflate(R.layout.fragment_home_part_sun, this)
        tvSunRiseTime = findViewById<TextView>(R.id.fragment_home_tv_sun_rise_time)!!
        tvSunSetTime = findViewById<TextView>(R.id.fragment_home_tv_sun_set_time)!!
        sun = findViewById<SunRiseView>(R.id.fragment_home_v_sun)!!
        sunRiseViewRoot = findViewById<ConstraintLayout>(R.id.fragment_home_sun_root)!!
        sunRiseViewDivider = findViewById<ImageView>(R.id.fragment_home_sun_divider)!!

        if (WeatherGlobal.useNewBackground) {
            sunRiseViewRoot.background =
                ContextCompat.getDrawable(context, R.drawable.bg_weather_card)

            // Only the left and right margins become 8dp; top and bottom keep the values the
            // layout set.
            sunRiseViewRoot.layoutParams =
                (sunRiseViewRoot.layoutParams as ConstraintLayout.LayoutParams)
                    .apply {
                        setMargins(
                            8.dpToPx().toInt(),
                            topMargin,
                            8.dpToPx().toInt(),
                            bottomMargin
                        )
                    }

            sunRiseViewDivider.visibility = View.VISIBLE
            // The arc's top margin is replaced outright, so any value from the layout is dropped.
            sun.layoutParams = (sun.layoutParams as ConstraintLayout.LayoutParams)
                .apply { topMargin = 29.dpToPx().toInt() }
        }
    }

    fun setContent(currentForecast: CurrentForecast) {
        tvSunRiseTime.text = currentForecast.showSunRise()
        tvSunSetTime.text = currentForecast.showSunSet()
        sun.setupSunRiseAndSunSet(
            currentForecast.sunRise,
            currentForecast.sunSet,
            currentForecast.gmtOffsetMills
        )
    }
}
