/*
 * Waits three seconds, then resolves the push config for the test scene and passes it to push
 * setup.
 */
package app.core

import com.weather.forecast.news.push.base.PushConfig
import com.weather.forecast.news.push.base.PushScene
import kotlinx.coroutines.delay

/**
 * 发送本地测试push
 */
suspend fun sendTestPush() {

    delay(3000)

    val config = PushConfigResolver.resolveConfig("weather_today", PushScene.TEST)

    PushInitializer.onPushConfig(config)
}
