/*
 * Decides whether a high-UV push should go out for a location, sends it through PushDispatcher
 * with the hourly forecasts, and maps the outcome to a PushResult.
 */
package app.core

import com.renrafen.lib.config.GlobalConfig
import com.renrafen.lib.weather.R
import com.renrafen.lib.weather.model.WeatherForecast
import com.weather.forecast.news.data.geo.model.LocationInfo
import com.weather.forecast.news.push.base.PushConfig
import com.weather.forecast.news.push.source.PushResult

class UvIndexPushSource(enableCity: Array<String>) : PushSceneHandler(enableCity) {

    override fun deliver(
        config: PushConfig,
        centerSource: String,
        locationInfo: LocationInfo,
        currentForecastBean: WeatherForecast
    ): PushResult {
        val uvIndex = currentForecastBean.curFore.uvIndex
        // Values below 7 give no push unless centerSource is exactly "TEST", which forces delivery
        // for any UV value; UV 5 from "TEST" still sends.
        if ("TEST" != centerSource && uvIndex < 7) {
            return PushResult.RESULT_NO_DATA
        }

        // The UV number is formatted into the localized title string.
        val title = GlobalConfig.getInstance().globalContext.getString(R.string.high_un_index, uvIndex.toString())
        val result = PushDispatcher.sendPush(
            config, locationInfo, R.mipmap.ic_weather_uv, title, hourForecasts = currentForecastBean.hourForecasts
        )
        return if (result) PushResult.RESULT_OK else PushResult.RESULT_ERROR
    }
}
