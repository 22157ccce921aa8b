/*
 * Waits five minutes, then every five minutes fires the period push scene and schedules a resident
 * job, but only if more than five minutes have passed since the last run.
 */
package app.core

import android.os.SystemClock
import com.weather.forecast.news.push.base.PushScene
import kotlinx.coroutines.delay

suspend fun PushWorkState.runPeriodicPush() {
    delay(300_000L)

    while (true) {
        if (SystemClock.elapsedRealtime() - lastRunTime > 300_000L) {
            lastRunTime = SystemClock.elapsedRealtime()
            PushInitializer.onPushScene(PushScene.PERIOD)
            ResidentNotifier.scheduleResidentJob(appContext, 49, "period_work")
        }
        delay(300_000L)
    }
}
