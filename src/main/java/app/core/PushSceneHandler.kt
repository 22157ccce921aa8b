/*
 * Base for push handlers that need a scene name and cached weather. dispatch resolves both from
 * the config and the weather cache, then hands them to the subclass's deliver. An unknown scene
 * yields RESULT_ERROR and missing cached weather yields RESULT_NO_DATA, both before deliver runs.
 */
package app.core

import com.renrafen.lib.weather.model.WeatherForecast
import com.weather.forecast.news.data.geo.model.LocationInfo
import com.weather.forecast.news.push.base.PushConfig
import com.weather.forecast.news.push.base.PushScene
import com.weather.forecast.news.push.source.PushResult
import java.util.Objects

abstract class PushSceneHandler(
    supportedTypes: Array<String>
) : DelayedPushHandler(supportedTypes) {

    abstract fun deliver(
        config: PushConfig,
        scene: String,
        location: LocationInfo,
        forecast: WeatherForecast
    ): PushResult

    suspend fun fetchPushResult(config: PushConfig): PushResult {
        val scene = PushScene.sceneName(config.scene) ?: return PushResult.RESULT_ERROR
        val (location, forecast) = PushDispatcher.loadCachedWeather()
            ?: return PushResult.RESULT_NO_DATA
        val result = deliver(config, scene, location, forecast)
        if (result == PushResult.RESULT_OK) {
            Objects.toString(location)
            Objects.toString(forecast)
        }
        return result
    }

    /**
     * Final, so subclasses customize only deliver.
     */
    final override suspend fun dispatch(config: PushConfig): PushResult = fetchPushResult(config)
}
