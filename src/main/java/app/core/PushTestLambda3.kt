/*
 * Waits three seconds, then passes the weather_change TEST push config to PushInitializer.
 */
package app.core

import com.weather.forecast.news.push.base.PushScene
import kotlinx.coroutines.delay

class PushTestLambda3 {
    suspend fun run() {
        delay(3000L)
        PushInitializer.onPushConfig(PushConfigResolver.resolveConfig("weather_change", PushScene.TEST))
    }
}
