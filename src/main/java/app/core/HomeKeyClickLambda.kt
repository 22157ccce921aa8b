/*
 * Waits one second, then logs a home-key click tagged with whether the app is in the background;
 * in mode 0 it also triggers the home push scene.
 */
package app.core

import com.weather.forecast.news.push.base.PushScene
import kotlinx.coroutines.delay

class HomeKeyClickLambda(private val key: String, private val mode: Int) {
    suspend operator fun invoke() {
        delay(1000L)
        val isBackground = AnalyticsProvider.getAppState().isAppInBackground()
        AnalyticsProvider.analytics().track("home_key_click", arrayOf(Pair("isBackground", isBackground.toString())))
        if (mode == 0) {
            val initialized = PushInitializer.initialized
            PushInitializer.onPushScene(PushScene.HOME)
        }
    }
}
