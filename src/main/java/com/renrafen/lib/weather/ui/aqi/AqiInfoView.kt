/*
 * Inflates the air-quality card layout into this ConstraintLayout, looks up its child views and
 * fills them from an Aqi through setContent. Kotlin runs init blocks and property initializers in
 * declaration order, so the first init block must stay above the lookups, which find children only
 * after inflation. When WeatherGlobal.useNewBackground is set, the second init block restyles the
 * card. setContent shows or hides the card, then passes the number to the AqiRodView and the title
 * and description from Aqi into the text views.
 */
package com.renrafen.lib.weather.ui.aqi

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
import com.renrafen.lib.weather.model.Aqi
import com.renrafen.lib.weather.util.WeatherGlobal

class AqiInfoView(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    init {
        LayoutInflater.from(context).inflate(R.layout.fragment_home_part_air_quality, this)
    }

    /**
     * Each lookup uses !!, so a layout missing any of these ids throws during construction.
     */
    private val tvAirQuality: TextView = findViewById<TextView>(R.id.fragment_home_tv_air_quality)!!
    private val tvAirLevel: TextView = findViewById<TextView>(R.id.fragment_home_tv_air_level)!!
    private val tvAirDes: TextView = findViewById<TextView>(R.id.fragment_home_tv_air_desc)!!
    private val airRod: AqiRodView = findViewById<AqiRodView>(R.id.fragment_home_v_air_rod)!!
    private val aqiRoot:ConstraintLayout = findViewById<ConstraintLayout>(R.id.aqi_root)!!
    private val aqiInfoDivider:ImageView = findViewById<ImageView>(R.id.aqi_info_divider)!!

    init {
        if (WeatherGlobal.useNewBackground) {
            aqiRoot.background = ContextCompat.getDrawable(context, R.drawable.bg_weather_card)

            // The cast is to ConstraintLayout.LayoutParams, so the card's parent must supply that
            // type; reassigning the params makes the new margins take effect.
            val layoutParams = aqiRoot.layoutParams as LayoutParams
            layoutParams.setMargins(8.dpToPx().toInt(), layoutParams.topMargin, 8.dpToPx().toInt(), layoutParams.bottomMargin)
            aqiRoot.layoutParams = layoutParams

            aqiInfoDivider.visibility = View.VISIBLE
            tvAirQuality.layoutParams = (tvAirQuality.layoutParams as LayoutParams).apply {
                topMargin = 21.dpToPx().toInt()
            }
        }
    }

    fun setContent(aqi: Aqi) {
        if (aqi.aqi == -999) {
            // aqi空则隐藏aqi布局
            aqiRoot.visibility = View.GONE
        } else {
            aqiRoot.visibility = View.VISIBLE
        }
        // The number, title and description are written even when the card is hidden, so a -999
        // still reaches the rod.
        tvAirQuality.text = aqi.aqi.toString()
        // Posting queues the call on the view's message queue rather than running it at once.
        airRod.post { airRod.setAqi(aqi.aqi) }
        tvAirLevel.text = aqi.getAqiTitle(context)
        tvAirDes.text = aqi.getAqiDes(context)
    }
}
