/*
 * After a 3-second delay, resolves the push configuration for weather_sunset in the TEST scene and
 * passes it to PushInitializer once.
 */
package app.core

import com.weather.forecast.news.push.base.PushConfig
import com.weather.forecast.news.push.base.PushScene
import kotlinx.coroutines.delay

internal class PushTestCoroutine {


    suspend fun run() {

        delay(3000)

        val isInitialized = PushInitializer.initialized

        val config = PushConfigResolver.resolveConfig(
            "weather_sunset",
            PushScene.TEST
        )

        PushInitializer.onPushConfig(config)
    }
}
