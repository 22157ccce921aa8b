package app.core

import com.weather.forecast.news.push.base.PushConfig
import com.weather.forecast.news.push.base.PushScene

object PushTestLambda {
    suspend fun pushTestLambda(): Unit {
        // Waits three seconds before resolving and applying the test push config.
        DelayUtil.delay(3000L)
        val scene = PushScene.TEST
        val config = PushConfig.resolveConfig("weather_tomorrow", scene)
        PushInitializer.onPushConfig(config)
    }
}
