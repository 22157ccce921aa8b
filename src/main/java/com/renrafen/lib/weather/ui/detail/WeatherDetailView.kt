/*
 * A custom ConstraintLayout inflates a weather details card and fills its ten labelled cells from
 * one of three forecast models. Construction may restyle the card once, with a background, a
 * divider and adjusted margins. After that, a setContent overload must be called to set each
 * cell's label through setInfo and its value through setTitle. Only the WeatherForecast overload
 * installs a click listener. That listener opens the hourly detail screen through the caller's
 * launcher and reports the entry to the global weather config.
 */
package com.renrafen.lib.weather.ui.detail

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.activity.result.ActivityResultLauncher
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.core.dpToPx
import com.renrafen.lib.weather.R
import com.renrafen.lib.weather.databinding.LayoutWeatherDetailsBinding
import com.renrafen.lib.weather.model.DayForecast
import com.renrafen.lib.weather.model.HourForecast
import com.renrafen.lib.weather.model.WeatherForecast
import com.renrafen.lib.weather.ui.hourly.HourlyDetailActivity
import com.renrafen.lib.weather.util.OpenHourlyDetailReferrer
import com.renrafen.lib.weather.util.WeatherGlobal
import com.renrafen.lib.weather.widget.SimpleInfoView

class WeatherDetailView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    /**
     * The binding is inflated with this view as its parent, so the layout's children are attached
     * directly to this ConstraintLayout and binding.root is used as the card itself.
     */
    private val binding = LayoutWeatherDetailsBinding.inflate(
        LayoutInflater.from(context), this
    )

    init {
        // The card background is not used inside the hourly detail screen
        if (WeatherGlobal.useNewBackground and (context !is HourlyDetailActivity)) {
            binding.root.background = ContextCompat.getDrawable(context, R.drawable.bg_weather_card)

            binding.weatherDetailDivider.visibility = VISIBLE

            // The edited params object is assigned back so the view picks up the new margin on its
            // next layout. The cast relies on the child's params being ConstraintLayout params.
            // The dp value converted by dpToPx is truncated to whole pixels by toInt.
            val layoutRealtimeLps = binding.layoutRealtime.layoutParams as LayoutParams
            layoutRealtimeLps.topMargin = 18.dpToPx().toInt()
            binding.layoutRealtime.layoutParams = layoutRealtimeLps

            // The end margin on llDetails is applied the same way as the top margin above, and
            // only when the restyled card is in use.
            val llDetailsLps = binding.llDetails.layoutParams as LayoutParams
            llDetailsLps.marginEnd = 14.dpToPx().toInt()
            binding.llDetails.layoutParams = llDetailsLps
        }
    }

    /**
     * Values come from forecast.curFore, the current conditions. The precipitation cell here uses
     * the over-six label, and it is the only setInfo call that passes a second argument. Calling
     * this again replaces the earlier click listener, so a tap always uses the most recent
     * forecast and launcher.
     */
    @SuppressLint("SetTextI18n")
    fun setContent(forecast: WeatherForecast, launcher: ActivityResultLauncher<Intent>, showDetails: Boolean = true) {
        binding.apply {
            tvWeatherDetailsTitle.visibility = if (showDetails) VISIBLE else GONE
            llDetails.visibility = if (showDetails) VISIBLE else GONE
            layoutRealtime.setInfo(context.getString(R.string.feelslike))
            layoutWindDirection.setInfo(context.getString(R.string.windDirection))
            layoutWind.setInfo(context.getString(R.string.windSpeed))
            layoutHumidity.setInfo(context.getString(R.string.humidity))
            layoutVisibility.setInfo(context.getString(R.string.visibility))
            layoutPressure.setInfo(context.getString(R.string.pressure))
            layoutUv.setInfo(context.getString(R.string.uv))
            layoutDewPoint.setInfo(context.getString(R.string.dewPoint))
            layoutPrecipitation.setInfo(context.getString(R.string.precipitationOverSix), true)
            layoutCloudCover.setInfo(context.getString(R.string.cloudCover))

            // All ten cell values below are read from this current-conditions object rather than
            // from the forecast itself.
            val detail = forecast.curFore

            layoutRealtime.setTitle(detail.showFeelTemperature())
            layoutWindDirection.setTitle(detail.showWindDirection())
            layoutWind.setTitle(detail.showWindSpeed())
            layoutHumidity.setTitle(detail.showHumidity())
            layoutVisibility.setTitle(detail.showVisibility())
            layoutPressure.setTitle(detail.showPressure())
            // The UV index is inserted raw through a string template instead of a show formatter,
            // unlike the other nine cells.
            layoutUv.setTitle("${detail.uvIndex}")
            layoutDewPoint.setTitle(detail.showDewPoint())
            layoutPrecipitation.setTitle(detail.showPrecipitationOverSix())
            layoutCloudCover.setTitle(detail.showCloudCover())
        }

        // The listener captures forecast and launcher, so it opens with that forecast's
        // hourForecasts list and tags the referrer as CARD_HOURLY. The config callback runs only
        // after the launch call, and is skipped when weatherConfig is null.
        setOnClickListener {
            launcher.launch(HourlyDetailActivity.createIntent(
                context, forecast.hourForecasts, OpenHourlyDetailReferrer.CARD_HOURLY
            ))
            WeatherGlobal.weatherConfig?.weatherPageEnterSecondPage()
        }
    }

    /**
     * This overload hides or shows only the title. llDetails keeps whatever visibility it already
     * had. It sets no click listener, so a listener installed earlier by the WeatherForecast
     * overload stays active.
     */
    @SuppressLint("SetTextI18n")
    fun setContent(forecast: DayForecast, showDetails: Boolean = true) {
        binding.apply {
            tvWeatherDetailsTitle.visibility = if (showDetails) VISIBLE else GONE
            layoutRealtime.setInfo(context.getString(R.string.feelslike))
            layoutWindDirection.setInfo(context.getString(R.string.windDirection))
            layoutWind.setInfo(context.getString(R.string.windSpeed))
            layoutHumidity.setInfo(context.getString(R.string.humidity))
            layoutVisibility.setInfo(context.getString(R.string.visibility))
            layoutPressure.setInfo(context.getString(R.string.pressure))
            layoutUv.setInfo(context.getString(R.string.uv))
            layoutDewPoint.setInfo(context.getString(R.string.dewPoint))
            // A day uses the plain precipitation label and showPrecipitation rather than the
            // over-six variants.
            layoutPrecipitation.setInfo(context.getString(R.string.precipitation))
            layoutCloudCover.setInfo(context.getString(R.string.cloudCover))

            layoutRealtime.setTitle(forecast.showFeelTemperature())
            layoutWindDirection.setTitle(forecast.showWindDirection())
            layoutWind.setTitle(forecast.showWindSpeed())
            layoutHumidity.setTitle(forecast.showHumidity())
            layoutVisibility.setTitle(forecast.showVisibility())
            layoutPressure.setTitle(forecast.showPressure())
            layoutUv.setTitle("${forecast.uvIndex}")
            layoutDewPoint.setTitle(forecast.showDewPoint())
            layoutPrecipitation.setTitle(forecast.showPrecipitation())
            layoutCloudCover.setTitle(forecast.showCloudCover())
        }
    }

    /**
     * This overload follows the day version, but it toggles llDetails together with the title, as
     * the WeatherForecast overload does.
     */
    @SuppressLint("SetTextI18n")
    fun setContent(forecast: HourForecast, showDetails: Boolean = true) {
        binding.apply {
            tvWeatherDetailsTitle.visibility = if (showDetails) VISIBLE else GONE
            llDetails.visibility = if (showDetails) VISIBLE else GONE
            layoutRealtime.setInfo(context.getString(R.string.feelslike))
            layoutWindDirection.setInfo(context.getString(R.string.windDirection))
            layoutWind.setInfo(context.getString(R.string.windSpeed))
            layoutHumidity.setInfo(context.getString(R.string.humidity))
            layoutVisibility.setInfo(context.getString(R.string.visibility))
            layoutPressure.setInfo(context.getString(R.string.pressure))
            layoutUv.setInfo(context.getString(R.string.uv))
            layoutDewPoint.setInfo(context.getString(R.string.dewPoint))
            layoutPrecipitation.setInfo(context.getString(R.string.precipitation))
            layoutCloudCover.setInfo(context.getString(R.string.cloudCover))

            layoutRealtime.setTitle(forecast.showFeelTemperature())
            layoutWindDirection.setTitle(forecast.showWindDirection())
            layoutWind.setTitle(forecast.showWindSpeed())
            layoutHumidity.setTitle(forecast.showHumidity())
            layoutVisibility.setTitle(forecast.showVisibility())
            layoutPressure.setTitle(forecast.showPressure())
            // As in the other overloads, the UV value is the raw uvIndex turned into text by the
            // template.
            layoutUv.setTitle("${forecast.uvIndex}")
            layoutDewPoint.setTitle(forecast.showDewPoint())
            layoutPrecipitation.setTitle(forecast.showPrecipitation())
            layoutCloudCover.setTitle(forecast.showCloudCover())
        }
    }
}
