/*
 * Computes how many milliseconds to wait before the next push for one PushConfig. Three cooldowns
 * each give a delay: since the last public push, since the last push of this config, and since the
 * app was first opened. A daily time window gives a fourth. The result is the largest of these
 * four, but never less than five minutes.
 */
package app.core

import com.renrafen.lib.weather.util.WeatherSP
import com.weather.forecast.news.push.base.PushConfig
import java.time.LocalDateTime

class PushDelayCalculator(private val pushConfig: PushConfig) {

    fun calculate(): Long {
        val canPush: Boolean
        val now = LocalDateTime.now()
        val currentTimeMillis = System.currentTimeMillis()
        // Intervals are in minutes. Example: a last public push 10 minutes ago with publicInterval
        // 30 gives 20 minutes, which is 1,200,000 ms. A negative result means the cooldown has
        // passed and is clamped to 0.
        var publicDelay =
            AnalyticsProvider.settings().getLastPublicPushTime() - currentTimeMillis + pushConfig.publicInterval * 60000L
        if (publicDelay < 0) {
            publicDelay = 0
        }

        var selfDelay = (AnalyticsProvider.settings()
            .getLastPushTime(pushConfig) - currentTimeMillis) + pushConfig.selfInterval * 60000L
        if (selfDelay < 0) {
            selfDelay = 0
        }

        // Uses the same clamp-to-zero rule, measured from the stored first-open timestamp.
        var firstDelay = (WeatherSP.getLong(WeatherSP.KEY_APP_FIRST_OPEN_TIME) - currentTimeMillis) + pushConfig.firstInterval * 60000L
        if (firstDelay < 0) {
            firstDelay = 0
        }

        // A dailyCount of 0 or less means there is no cap. Once the cap is reached, windowDelay
        // runs to the next window start; from inside today's window (minute at or after
        // startTime), that is tomorrow's start.
        if (pushConfig.dailyCount <= 0 || AnalyticsProvider.settings()
                .getTodayPushCount(pushConfig) < pushConfig.dailyCount
        ) {
            canPush = true
        } else {
            canPush = false
        }

        // Minutes since midnight (0..1439), compared against startTime and endTime. Example: 23:00
        // is 1380, so with startTime 480 the wait outside the window is 480 + (1440 − 1380) = 540
        // minutes.
        val minuteOfDay = (now.hour * 60) + now.minute

        // No wait only when pushing is allowed and the current minute lies inside the push window
        // (which may wrap past midnight); otherwise wait until the window starts again.
        val windowDelay = if (canPush && (
                    (pushConfig.startTime > pushConfig.endTime
                            && !(minuteOfDay < pushConfig.startTime && pushConfig.endTime <= minuteOfDay))
                            || (pushConfig.startTime <= pushConfig.endTime
                            && minuteOfDay <= pushConfig.endTime && pushConfig.startTime <= minuteOfDay))
        ) {
            0L
        } else {
            (if (minuteOfDay < pushConfig.startTime) (pushConfig.startTime - minuteOfDay).toLong()
            else (pushConfig.startTime + (1440 - minuteOfDay)).toLong()) * 60000L
        }
        val minDelay = ((1000 * 60) * 5).toLong()
        // Taking the maximum lets the strictest constraint win. coerceAtLeast then lifts anything
        // below 300,000 ms up to that floor, so 0 is never returned.
        return Math.max(
            Math.max(
                Math.max(
                    Math.max(0L, publicDelay),
                    selfDelay
                ), firstDelay
            ), windowDelay
        ).coerceAtLeast(Math.max(0L, minDelay))
    }
}
