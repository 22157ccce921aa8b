package app.core

import com.weather.forecast.news.push.base.PushConfig
import com.weather.forecast.news.push.base.PushScene
import kotlinx.coroutines.delay
import kotlinx.coroutines.CoroutineScope

// Waits three seconds, then sends the "unlock_news" test push
fun unlockNewsPushTask(): suspend CoroutineScope.() -> Unit = {
    delay(3000L)
    PushInitializer.onPushConfig(PushConfigResolver.resolveConfig("unlock_news", PushScene.TEST))
}
