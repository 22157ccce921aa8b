/*
 * Suspends for three seconds, then resolves the weather_uv push config for the TEST scene and
 * passes it to PushInitializer.
 */
package app.core

import com.weather.forecast.news.push.base.PushConfig
import com.weather.forecast.news.push.base.PushScene
import kotlinx.coroutines.delay

suspend fun uvPush() {
    delay(3000L)
    val pushConfig = PushConfigResolver.resolveConfig("weather_uv", PushScene.TEST)
    PushInitializer.onPushConfig(pushConfig)
}
