/*
 * Refreshes the resident weather notification from cached weather and logs a view for it. Runs are
 * serialized by a Mutex and a timestamp shared across all instances through the companion object.
 */
package app.core

import android.content.Context
import android.os.SystemClock
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class WeatherRefreshTask(
    private val sceneType: Int,
    private val appContext: Context
) {
    suspend operator fun invoke() {
        refreshMutex.withLock {
            // Only scene types with the lowest bit set are throttled to once per 30 minutes
            // (1,800,000 ms). Of the named scenes, 49 is throttled, while 48, 32 and 16 always
            // run.
            if ((sceneType and 1) != 0
                && SystemClock.elapsedRealtime() - lastUpdateTime < 30 * 60 * 1000L
            ) return  // Skip if data is still fresh

            // The timestamp is set before the cache read, so a run that finds no cached weather
            // still counts toward the throttle.
            lastUpdateTime = SystemClock.elapsedRealtime()

            val (location, forecast) = PushDispatcher.loadCachedWeather() ?: return

            val tag = when (sceneType) {
                48 -> "SCENE_INIT"
                49 -> "SCENE_PERIOD"
                32 -> "SCENE_REFRESH_WEATHER"
                16 -> "SCENE_REFRESH_NEWS"
                else -> "UNKNOWN"
            }
            ResidentNotifier.applyWeatherNotify(appContext, location, forecast, tag)
            PushAnalytics.trackPushView("resident_weather", tag, null, false)
        }
    }

    companion object {
        val refreshMutex = Mutex()
        var lastUpdateTime = 0L
    }
}
