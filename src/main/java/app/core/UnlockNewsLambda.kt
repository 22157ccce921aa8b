package app.core

import com.weather.forecast.news.push.base.PushConfig
import com.weather.forecast.news.push.base.PushScene

// Waits three seconds, then sends the "unlock_news" test push
fun unlockNewsPushTask(): suspend LaunchScope.() -> Unit = {
    Delays.delay(3000L)
    PushManager.send(PushConfig.create("unlock_news", PushScene.TEST))
}
