/*
 * After a three-second suspend, hands the push config resolved for "exit_news" and the test scene
 * to the push initializer.
 */
package app.core

import com.weather.forecast.news.push.base.PushConfig
import com.weather.forecast.news.push.base.PushScene
import kotlinx.coroutines.delay

class ExitNewsTask {

    suspend fun run() {
        delay(3000)
        PushInitializer.onPushConfig(
            PushConfigResolver.resolveConfig("exit_news", PushScene.TEST)
        )
    }
}
