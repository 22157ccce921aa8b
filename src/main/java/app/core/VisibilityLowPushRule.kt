/*
 * A push rule that sends a low-visibility notification when any of the four hourly forecasts after
 * the current hour has visibility below 1.0, or always for the TEST scene. With no current hour,
 * it returns RESULT_NO_DATA even for TEST.
 */
package app.core

import com.renrafen.lib.config.GlobalConfig
import com.renrafen.lib.weather.R
import com.renrafen.lib.weather.model.WeatherForecast
import com.weather.forecast.news.data.geo.model.LocationInfo
import com.weather.forecast.news.push.base.PushConfig
import com.weather.forecast.news.push.source.PushResult

class VisibilityLowPushRule(scenes: Array<String>) : PushSceneHandler(scenes) {
    override fun deliver(config: PushConfig, scene: String, info: LocationInfo, forecast: WeatherForecast): PushResult {
        val weatherHourForecasts = forecast.hourForecasts
        val i = weatherHourForecasts.indexOfFirst { it.isNow() }
        if (i == -1) {
            return PushResult.RESULT_NO_DATA
        }
        var lowVisibility = false
        // look at the four hours after the current one
        for (index in IntRange(i + 1, i + 4)) {
            val weatherHourForecast = weatherHourForecasts.getOrNull(index)
            // Once one low hour is found, the remaining hours are skipped.
            if (weatherHourForecast == null || !(weatherHourForecast.visibility < 1.0f) || lowVisibility) {
                continue
            }
            lowVisibility = true
        }
        return if (lowVisibility || scene == "TEST") {
            // RESULT_OK or RESULT_ERROR follows the Boolean returned by sendPush.
            if (PushDispatcher.sendPush(config, info, R.mipmap.ic_weather_visibility_low, GlobalConfig.getInstance().globalContext.getString(R.string.visibility_content), null, null, null, forecast, 240)) PushResult.RESULT_OK else PushResult.RESULT_ERROR
        } else {
            PushResult.RESULT_NO_DATA
        }
    }
}
