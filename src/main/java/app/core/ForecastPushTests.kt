package app.core

import com.weather.forecast.news.push.base.PushScene
import kotlinx.coroutines.delay

// TestActivity's forecast buttons: each waits 3 s, then hands its type's TEST config to the push handlers, as uvPush does.
suspend fun temperaturePush() = forecastTestPush("weather_temperature")

suspend fun aqiPush() = forecastTestPush("weather_aqi")

suspend fun visibilityPush() = forecastTestPush("weather_visibility")

suspend fun windPush() = forecastTestPush("weather_wind")

private suspend fun forecastTestPush(type: String) {
    delay(3000L)
    PushInitializer.onPushConfig(PushConfigResolver.resolveConfig(type, PushScene.TEST))
}
