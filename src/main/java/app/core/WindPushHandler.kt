package app.core

import com.renrafen.lib.config.GlobalConfig
import com.renrafen.lib.weather.R
import com.renrafen.lib.weather.model.WeatherForecast
import com.weather.forecast.news.data.geo.model.LocationInfo
import com.weather.forecast.news.push.base.PushConfig
import com.weather.forecast.news.push.source.PushResult
import kotlin.random.Random

class WindPushHandler(types: Array<String>) : PushSceneHandler(types) {

    /**
     * Beaufort levels 10, 8, 6 and 4 begin above 24.4, 17.1, 10.7 and 5.4 m/s (the bounds of
     * WeatherUnitManagerImpl.parseWindSpeed); the strongest level reached is pushed.
     */
    private val windLevels = arrayOf(
        Triple(24.4f, R.mipmap.ic_weather_wind_10, R.string.wind_level_10),
        Triple(17.1f, R.mipmap.ic_weather_wind_8, R.string.wind_level_8),
        Triple(10.7f, R.mipmap.ic_weather_wind_6, R.string.wind_level_6),
        Triple(5.4f, R.mipmap.ic_weather_wind_4, R.string.wind_level_4)
    )

    override fun deliver(
        config: PushConfig,
        scene: String,
        location: LocationInfo,
        forecast: WeatherForecast
    ): PushResult {
        // The speed is in m/s. Below level 4 only the "TEST" scene sends, picking a level at random.
        val speed = forecast.curFore.windSpeed
        val selected = windLevels.firstOrNull { speed > it.first }
            ?: if (scene != "TEST") return PushResult.RESULT_NO_DATA else windLevels.random(Random.Default)
        val message = GlobalConfig.getInstance().globalContext.getString(selected.third)
        return if (PushDispatcher.sendPush(config, location, selected.second, message, hourForecasts = forecast.hourForecasts))
            PushResult.RESULT_OK else PushResult.RESULT_ERROR
    }
}
