package app.core

import com.renrafen.lib.config.GlobalConfig
import com.renrafen.lib.weather.R
import com.renrafen.lib.weather.model.Aqi
import com.renrafen.lib.weather.model.WeatherForecast
import com.weather.forecast.news.data.geo.model.LocationInfo
import com.weather.forecast.news.push.base.PushConfig
import com.weather.forecast.news.push.source.PushResult
import kotlin.random.Random

class AqiPushBuilder(types: Array<String>) : PushSceneHandler(types) {

    /**
     * Index 0 holds the poor-air icon and text, and index 1 the good.
     */
    private val aqiResources = arrayOf(Pair(R.mipmap.ic_weather_aqi, R.string.high_aqi_warning), Pair(R.mipmap.ic_weather_aqi_good, R.string.low_aqi_warning))

    override fun deliver(
        config: PushConfig,
        scene: String,
        location: LocationInfo,
        forecast: WeatherForecast
    ): PushResult {
        // Without an AQI reading (-999 when unset) there is nothing to push.
        val aqi = forecast.curFore.aqi?.aqi ?: return PushResult.RESULT_NO_DATA
        if (aqi < 0) return PushResult.RESULT_NO_DATA
        // Above 100 (unhealthy for sensitive groups and worse) is poor, up to 50 is good; in
        // between only the "TEST" scene sends, picking either message at random.
        val selected: Pair<Int, Int> =
            if (aqi > Aqi.AQI_LEVEL_ARRAY[1]) {
                aqiResources[0]
            } else if (aqi <= Aqi.AQI_LEVEL_ARRAY[0]) {
                aqiResources[1]
            } else if (scene != "TEST") {
                return PushResult.RESULT_NO_DATA
            } else {
                aqiResources.random(Random.Default)
            }
        val message = GlobalConfig.getInstance().globalContext.getString(selected.second, aqi.toString())
        return if (PushDispatcher.sendPush(config, location, selected.first, message, weatherForecast = forecast))
            PushResult.RESULT_OK else PushResult.RESULT_ERROR
    }
}
