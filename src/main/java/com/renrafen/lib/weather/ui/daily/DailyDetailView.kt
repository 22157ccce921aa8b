/*
 * Shows six labelled detail rows for one day's forecast. The view inflates its binding into itself
 * and pads itself vertically once. setContent then fills each row with a fixed label string and a
 * value taken from the DayForecast.
 */
package com.renrafen.lib.weather.ui.daily

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.core.dpToPx
import com.renrafen.lib.weather.R
import com.renrafen.lib.weather.databinding.WidgetDailyDetailsBinding
import com.renrafen.lib.weather.model.DayForecast

class DailyDetailView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : ConstraintLayout(context, attrs) {

    private val binding =
        WidgetDailyDetailsBinding.inflate(LayoutInflater.from(context), this)

    init {
        setPadding(0, 16.dpToPx().toInt(), 0, 16.dpToPx().toInt())
    }

    @SuppressLint("SetTextI18n")
    fun setContent(forecast: DayForecast) {
        binding.layoutWind.setInfo(context.getString(R.string.wind))
        binding.layoutHumidity.setInfo(context.getString(R.string.humidity))
        binding.layoutPressure.setInfo(context.getString(R.string.pressure))
        binding.layoutUv.setInfo(context.getString(R.string.uv))
        binding.layoutPrecipitation.setInfo(context.getString(R.string.precipitation))
        binding.layoutCloudCover.setInfo(context.getString(R.string.cloudCover))
        binding.layoutWind.setTitle(forecast.showWindInfo())
        binding.layoutHumidity.setTitle(forecast.showHumidity())
        binding.layoutPressure.setTitle(forecast.showPressure())
        // The UV row shows the raw uvIndex through string interpolation, while every other row
        // uses a formatting method of DayForecast.
        binding.layoutUv.setTitle("${forecast.uvIndex}")
        binding.layoutPrecipitation.setTitle(forecast.showPrecipitation())
        binding.layoutCloudCover.setTitle(forecast.showCloudCover())
    }
}
