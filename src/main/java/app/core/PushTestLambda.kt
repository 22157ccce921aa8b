/*
 * Suspends for three seconds, then resolves the push config for the "weather_tomorrow" key in the
 * TEST scene and passes it to PushInitializer.
 */
package app.core

import com.weather.forecast.news.push.base.PushConfig
import com.weather.forecast.news.push.base.PushScene
import kotlinx.coroutines.delay

object PushTestLambda {
    suspend fun pushTestLambda(): Unit {
        delay(3000L)
        val scene = PushScene.TEST
        val config = PushConfigResolver.resolveConfig("weather_tomorrow", scene)
        PushInitializer.onPushConfig(config)
    }
}
