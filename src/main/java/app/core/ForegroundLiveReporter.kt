package app.core

import android.content.Context
import android.os.Looper

import kotlinx.coroutines.launch

class ForegroundLiveReporter : PrivacyUpdateCallback() {
    override fun onPrivacyChanged(appContext: Context, enable: Boolean) {
        // When disabled, neither tracking nor the idle handler is set up.
        if (!enable) {
            return
        }
        val liveSession = LiveSession()
        if (!liveSession.started) {
            liveSession.started = true
            var startTime = System.currentTimeMillis()
            val store = liveSession.store
            // Report the live times of the previous session before resetting them
            if (store.realTime > 0L) {
                // Millisecond values become whole seconds by truncating, e.g. 90500 becomes "90".
                val interval = ((startTime - store.lastStartTime) / 1000).toString()
                val wholeTime = (store.wholeTime / 1000).toString()
                val realTime = (store.realTime / 1000).toString()
                val sleepTime = (store.sleepTime / 1000).toString()
                val analytics = AnalyticsProvider.analytics()
                analytics.track(
                    "foreground_service_live",
                    "live_time_interval" to interval,
                    "live_whole_time" to wholeTime,
                    "live_real_time" to realTime,
                    "live_sleep_time" to sleepTime
                )
            }
            // Counters reset only after they are reported, so each report covers exactly one
            // previous session.
            store.lastStartTime = startTime
            store.wholeTime = 0L
            store.realTime = 0L
            store.sleepTime = 0L
            liveSession.scope.launch {
                liveSession.trackLiveTime(startTime)
            }
        }

        Looper.getMainLooper().queue.addIdleHandler(IdleHandlerTask(appContext))
    }
}
