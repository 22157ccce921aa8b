/*
 * Shows a card with a horizontal list of hourly forecasts and opens an hourly detail screen when
 * the card is tapped. The constructor inflates the layout and, when WeatherGlobal.useNewBackground
 * is set, restyles the card. setContent fills the list and must be called before the card shows
 * data or responds to taps. The first call builds the layout manager and adapter and scrolls to
 * the current hour; later calls only hand the new hours to the existing HourlyForecastAdapter. A
 * tap goes through onContentClick, which starts HourlyDetailActivity through the caller's
 * launcher.
 */
package com.renrafen.lib.weather.ui.hourly

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.core.dp
import com.renrafen.lib.weather.R
import com.renrafen.lib.weather.databinding.LayoutHourlyForecastBinding
import com.renrafen.lib.weather.model.WeatherForecast
import com.renrafen.lib.weather.util.OpenHourlyDetailReferrer
import com.renrafen.lib.weather.util.WeatherGlobal

class HourlyForecastView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : ConstraintLayout(context, attrs) {

    /**
     * The layout is inflated with this view as its parent, so the binding's views live inside this
     * card.
     */
    private val binding = LayoutHourlyForecastBinding.inflate(LayoutInflater.from(context), this)

    init {
        // The new style moves the background from the details row to the card, shows the divider,
        // and adds a 25dp top margin to the list and a 14dp end margin to the details row. The
        // params are assigned back so the new margins are applied.
        if (WeatherGlobal.useNewBackground) {
            binding.root.background = ContextCompat.getDrawable(context, R.drawable.bg_weather_card)
            binding.llDetails.background = null
            binding.hourlyForecastDivider.visibility = View.VISIBLE
            val params = binding.rvHourlyForecast
                .layoutParams as ConstraintLayout.LayoutParams
            params.topMargin = 25.dp.toInt()
            binding.rvHourlyForecast.layoutParams = params

            val llParams = binding.llDetails
                .layoutParams as ConstraintLayout.LayoutParams
            llParams.marginEnd = 14.dp.toInt()
            binding.llDetails.layoutParams = llParams
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    fun setContent(forecast: WeatherForecast, launcher: ActivityResultLauncher<Intent>) {
        val rv = binding.rvHourlyForecast
        // Once both are set, only the data is replaced and the scroll position is kept. If the
        // adapter is not a HourlyForecastAdapter, the new data is ignored.
        if (rv.layoutManager != null && rv.adapter != null) {
            if (rv.adapter is HourlyForecastAdapter) {
                (rv.adapter as HourlyForecastAdapter).updateData(forecast.hourForecasts.toMutableList())
            }
        } else {
            rv.layoutManager = LinearLayoutManager(rv.context, LinearLayoutManager.HORIZONTAL, false)
            rv.adapter = HourlyForecastAdapter(rv.context, forecast.hourForecasts.toMutableList(), hourlyForecastView = this)
            // Each hour for which isNow() is true triggers a scroll, so the last match wins. With
            // no match, the list stays at its start.
            forecast.hourForecasts.forEachIndexed { index, hourForecast ->
                if (hourForecast.isNow()) {
                    rv.scrollToPosition(index)
                }
            }
        }
        // The listener is replaced on every call, so a tap always uses the latest forecast and
        // launcher.
        this.setOnClickListener{ onContentClick(this, forecast, launcher) }
    }

    companion object {
        /**
         * JvmStatic exposes this as a static method to Java callers.
         */
        @JvmStatic
        fun onContentClick(
            view: HourlyForecastView, forecast: WeatherForecast,
            launcher: ActivityResultLauncher<Intent>,
        ) {
            showHourlyDetail(view, forecast, launcher)
        }

        private fun showHourlyDetail(
            view: HourlyForecastView, forecast: WeatherForecast,
            launcher: ActivityResultLauncher<Intent>,
        ) {
            // The whole hourForecasts list is passed on, tagged with the CARD_HOURLY referrer. If
            // weatherConfig is null, the second-page notification is skipped.
            launcher.launch(
                HourlyDetailActivity.createIntent(view.context, forecast.hourForecasts,
                    OpenHourlyDetailReferrer.CARD_HOURLY)
            )
            WeatherGlobal.weatherConfig?.weatherPageEnterSecondPage()
        }
    }
}
