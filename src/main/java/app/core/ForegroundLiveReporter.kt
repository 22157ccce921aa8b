/*
 * When privacy consent is turned on, reports the foreground service's live times from the previous
 * session and starts tracking a new one. The stored totals are sent in seconds only if some real
 * live time was recorded. They are then cleared, and a coroutine tracks time from the new start.
 * Each enabled call also queues an idle handler on the main looper.
 */
package app.core

import android.content.Context
import android.os.Looper

import kotlinx.coroutines.launch

class ForegroundLiveReporter : PrivacyUpdateCallback() {
    override fun onPrivacyChanged(appContext: Context, enable: Boolean) {
        // When consent is off, nothing is reported and no idle handler is added.
        if (!enable) {
            return
        }
        val liveSession = LiveSession()
        if (!liveSession.started) {
            liveSession.started = true
            var startTime = System.currentTimeMillis()
            val store = liveSession.foregroundServicePrefs
            // Report the live times of the previous session before resetting them
            if (store.foregroundServiceRealLiveWholeTime > 0L) {
                // Integer division truncates milliseconds to whole seconds; 90500 ms becomes "90".
                val interval = ((startTime - store.foregroundServiceLiveLastTimeMillis) / 1000).toString()
                val wholeTime = (store.foregroundServiceLiveWholeTime / 1000).toString()
                val realTime = (store.foregroundServiceRealLiveWholeTime / 1000).toString()
                val sleepTime = (store.foregroundServiceSleepTime / 1000).toString()
                val analytics = AnalyticsProvider.analytics()
                analytics.track(
                    "foreground_service_live",
                    "live_time_interval" to interval,
                    "live_whole_time" to wholeTime,
                    "live_real_time" to realTime,
                    "live_sleep_time" to sleepTime
                )
            }
            // The counters are reset after the report so the next report covers only this session.
            store.foregroundServiceLiveLastTimeMillis = startTime
            store.foregroundServiceLiveWholeTime = 0L
            store.foregroundServiceRealLiveWholeTime = 0L
            store.foregroundServiceSleepTime = 0L
            liveSession.scope.launch {
                liveSession.trackLiveTime(startTime)
            }
        }

        // This runs whether or not a session was started above, once the main queue goes idle.
        Looper.getMainLooper().queue.addIdleHandler(IdleHandlerTask(appContext))
    }
}
