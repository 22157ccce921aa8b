/*
 * The card inflates the rain chart layout, restyles it once at construction when the global
 * new-background flag is set, and fills the chart only when at least one hour has precipitation.
 * setContent returns false and leaves the chart untouched when no hour has rain. Otherwise it
 * hands the list to the chart view and, if openDetail is set, shows the details row and makes the
 * whole card open the hourly detail screen.
 */
package com.renrafen.lib.weather.ui.rain

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.activity.result.ActivityResultLauncher
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.core.dp
import com.renrafen.lib.weather.R
import com.renrafen.lib.weather.databinding.WidgetRainPrecipitationBinding
import com.renrafen.lib.weather.model.HourForecast
import com.renrafen.lib.weather.ui.hourly.HourlyDetailActivity
import com.renrafen.lib.weather.util.OpenHourlyDetailReferrer
import com.renrafen.lib.weather.util.WeatherGlobal

class RainPrecipitationCard @JvmOverloads constructor(context: Context, attr: AttributeSet? = null) : ConstraintLayout(context, attr) {
    private val binding = WidgetRainPrecipitationBinding.inflate(LayoutInflater.from(context), this)

    init {
        // The flag is read only here, so changing WeatherGlobal.useNewBackground later does not
        // restyle cards that already exist.
        if(WeatherGlobal.useNewBackground){
            binding.root.background = ContextCompat.getDrawable(context, R.drawable.bg_weather_card)
            binding.llDetails.background = null
            binding.rainPrecipitationDivider.isVisible = true

            // The params are cast to ConstraintLayout.LayoutParams, changed, and assigned back so
            // the new margin takes effect on the next layout.
            val layoutParams = binding.viewRainPrecipitation.layoutParams as LayoutParams
            layoutParams.topMargin = 25.dp
            binding.viewRainPrecipitation.layoutParams = layoutParams

            val detailLayoutParams = binding.llDetails.layoutParams as LayoutParams
            detailLayoutParams.marginEnd = 14.dp
            binding.llDetails.layoutParams = detailLayoutParams
        }
    }

    fun setContent(
        hourForecasts: List<HourForecast>,
        openDetail: Boolean = false,
        launcher: ActivityResultLauncher<Intent>? = null
    ): Boolean {
        // indexOfFirst gives -1 when no hour has precipitation above zero, and an empty list gives
        // -1 too; both cases return false before the chart is touched.
        hourForecasts.indexOfFirst { it.precipitation > 0 }.takeIf { it != -1 } ?: return false
        binding.viewRainPrecipitation.setHourlyForecast(hourForecasts)
        // When openDetail is false no listener is set here, so a listener from an earlier call
        // stays in place.
        if(openDetail){
            binding.llDetails.isVisible = true
            setOnClickListener {
                val intent = HourlyDetailActivity.createIntent(context, hourForecasts, OpenHourlyDetailReferrer.CARD_RAIN)
                // With a null launcher a click still reports the second-page entry but starts
                // nothing.
                launcher?.launch(intent)
                WeatherGlobal.weatherConfig?.weatherPageEnterSecondPage()
            }
        }
        return true
    }

}
