/*
 * Fires a test-scene weather alert push from a coroutine; delay suspends without blocking, so
 * cancellation during the wait skips the push.
 */
package app.core

import com.weather.forecast.news.push.base.PushConfig
import com.weather.forecast.news.push.base.PushScene
import kotlinx.coroutines.delay

// 延迟 3 秒后，按测试场景取 weather_alert 的推送配置并交给推送模块处理
class SendWeatherAlertTestPush {
    suspend fun run() {
        delay(3000L)
        PushInitializer.onPushConfig(PushConfigResolver.resolveConfig("weather_alert", PushScene.TEST))
    }
}
