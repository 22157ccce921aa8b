/*
 * Card that shows a horizontal strip of daily forecasts. The constructor inflates the layout. When
 * WeatherGlobal.useNewBackground is set, it also swaps in the card background, shows the divider
 * and adjusts two margins. setContent attaches a DailyForecastAdapter over the forecast's days and
 * installs the click listener that opens DailyDetailActivity through the caller's launcher. Cells
 * forward their taps back to this view, so tapping a day and tapping the card take the same path.
 */
package com.renrafen.lib.weather.ui.daily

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
import app.core.dpToPx
import com.renrafen.lib.weather.R
import com.renrafen.lib.weather.databinding.LayoutDailyForecastBinding
import com.renrafen.lib.weather.model.WeatherForecast
import com.renrafen.lib.weather.util.OpenDailyDetailReferrer
import com.renrafen.lib.weather.util.WeatherGlobal

class DailyForecastView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : ConstraintLayout(context, attrs){

    private val binding =
        LayoutDailyForecastBinding.inflate(LayoutInflater.from(context), this)

    init {
        // The flag is read once, at construction, so changing it later does not restyle cards that
        // already exist.
        if (WeatherGlobal.useNewBackground) {
            binding.root.background =
                ContextCompat.getDrawable(context, R.drawable.bg_weather_card)
            binding.dailyForecastDivider.visibility = View.VISIBLE
            // LayoutParams here resolves to ConstraintLayout.LayoutParams, so this cast needs both
            // views to be direct children of a ConstraintLayout.
            binding.rvDailyForecast.layoutParams =
                (binding.rvDailyForecast.layoutParams as LayoutParams).apply { topMargin = 25.dpToPx().toInt() }
            binding.llDetails.layoutParams =
                (binding.llDetails.layoutParams as LayoutParams).apply { marginEnd = 14.dpToPx().toInt() }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    fun setContent(forecast: WeatherForecast, launcher: ActivityResultLauncher<Intent>) {
        this.binding.let {
            it.rvDailyForecast.run {
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                // Passing this@DailyForecastView lets cell clicks reach the listener set below.
                // showRainProbability keeps its default of true.
                adapter =
                    DailyForecastAdapter(context, forecast.dayForecasts, dailyForecastView = this@DailyForecastView)
            }
        }

        // Each call to setContent replaces the listener, which then captures the latest day list
        // and launcher.
        setOnClickListener {
            val intent =
                DailyDetailActivity.createIntent(
                    context,
                    forecast.dayForecasts,
                    OpenDailyDetailReferrer.CARD_DAILY
                )
            launcher.launch(intent)
            // With no weatherConfig set, the click only launches the intent.
            WeatherGlobal.weatherConfig?.weatherPageEnterSecondPage()
        }
    }
}
