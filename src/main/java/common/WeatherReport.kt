package common

import androidx.core.view.isVisible
import com.renrafen.lib.weather.R
import com.renrafen.lib.weather.model.WeatherForecast
import com.renrafen.lib.weather.util.WeatherTextConvert
import com.weather.forecast.news.databinding.LayoutWeatherReportBinding
import com.weather.forecast.news.ui.push.WeatherReportActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull
import java.time.LocalTime
import java.time.format.DateTimeFormatter

/**
 * The report card: the clock, today's or tomorrow's weather for the city (what playVoice reads),
 * and the warning row while a warning is active.
 */
fun LayoutWeatherReportBinding.bindData(isToday: Boolean, forecast: WeatherForecast) {
    val now = LocalTime.now()
    tvTime.text = now.format(DateTimeFormatter.ofPattern("h:mm"))
    tvTimeUnit.text = now.format(DateTimeFormatter.ofPattern("a"))
    tvType.setText(if (isToday) R.string.today else com.weather.forecast.news.R.string.tomorrow)
    val day = forecast.dayForecasts.getOrNull(if (isToday) 0 else 1) ?: return
    tvDateAndAddress.text = forecast.cityName.orEmpty()
    tvCurrTemp.text = forecast.curFore.showCurrentTemperature()
    ivWeather.setImageResource(day.showIcon())
    tvWeather.text = WeatherTextConvert.convert(day.forecastNumber)
    tvLowHighTemp.text = day.showHighLowTemp()
    tvWind.text = day.showWindInfo()
    tvRain.text = day.showPrecipitation()
    tvUv.text = day.uvIndex.toString()
    val warning = forecast.warningForecast
    tvWarning.isVisible = warning.hasWarning
    ivWarning.isVisible = warning.hasWarning
    tvWarning.text = WeatherTextConvert.convertWarningText(warning.type)
}

/**
 * Wakes the screen for the report; with auto play on, reads it aloud once the speech engine is
 * ready (a few seconds at most).
 */
suspend fun WeatherReportActivity.loadWeatherReport() {
    wakeLock.acquire(10_000L)
    if (!autoPlayReport) return
    withTimeoutOrNull(5_000L) { while (!ttsReady) delay(200L) }
    playVoice("fsi_auto")
}
