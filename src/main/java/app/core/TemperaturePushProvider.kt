/*
 * Push scene handler for "weather_temperature" that sends a low- or high-temperature alert. It
 * picks an icon and string pair from today's forecast and the current temperature, sends through
 * PushDispatcher, and maps the outcome to a PushResult. Without a daily forecast, or on a mild day
 * outside the "TEST" scene, it returns RESULT_NO_DATA and sends nothing.
 */
package app.core

import com.renrafen.lib.config.GlobalConfig
import com.renrafen.lib.weather.R
import com.renrafen.lib.weather.model.WeatherForecast
import com.weather.forecast.news.data.geo.model.LocationInfo
import com.weather.forecast.news.push.base.PushConfig
import com.weather.forecast.news.push.source.PushResult
import kotlin.random.Random

class TemperaturePushProvider : PushSceneHandler(arrayOf("weather_temperature")) {

    /**
     * Index 0 is the low pair and index 1 the high pair; the selection below depends on this
     * order.
     */
    private val temperatureResources = arrayOf(Pair(R.mipmap.ic_weather_temperature_low, R.string.temperature_low), Pair(R.mipmap.ic_weather_temperature_high, R.string.temperature_high))

    override fun deliver(
        config: PushConfig,
        scene: String,
        cityInfo: LocationInfo,
        hourlyForecast: WeatherForecast
    ): PushResult {
        val dailyForecast = hourlyForecast.todayForecast()
        if (dailyForecast == null) {
            return PushResult.RESULT_NO_DATA
        }
        val maxTemp = dailyForecast.highTemperature
        val minTemp = dailyForecast.lowTemperature
        val currentTemp = hourlyForecast.curFore.temperature

        // Cold is checked first, so a day with a minimum of −2 and a maximum of 35 yields the low
        // alert. Both thresholds are strict, so 0 and 33 count as neither. In "TEST", a mild day
        // picks either pair at random.
        val selected: Pair<Int, Int> =
            if (minTemp < 0 || currentTemp < 0) {
                temperatureResources[0]
            } else if (maxTemp > 33 || currentTemp > 33) {
                temperatureResources[1]
            } else if (scene != "TEST") {
                return PushResult.RESULT_NO_DATA
            } else {
                temperatureResources.random(Random.Default)
            }

        // The text is resolved through the global context at send time. sendPush's boolean alone
        // decides between OK and ERROR.
        return if (PushDispatcher.sendPush(
                config,
                cityInfo,
                selected.first,
                GlobalConfig.getInstance().globalContext.getString(selected.second),
                null,
                null,
                null,
                hourlyForecast,
                240
            )
        )
             PushResult.RESULT_OK else PushResult.RESULT_ERROR
    }
}
