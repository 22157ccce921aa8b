/*
 * Under the topics mutex, moves the FCM time-zone topic to a key made from the current UTC offset
 * in seconds plus 86400, e.g. UTC+8 gives tz_115200; an unchanged key returns early.
 */
package app.core

import kotlinx.coroutines.sync.withLock
import java.util.TimeZone

suspend fun TimeZoneSync() {
    AnalyticsProvider.topicsMutex.withLock {
        val fcmTopicTimeZoneKey = AnalyticsProvider.settings().fcmTopicTimeZone
        val newTimeZoneKey =
            "tz_${TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000 + 86400}"
        if (fcmTopicTimeZoneKey == newTimeZoneKey) {
            return
        }
        AnalyticsProvider.unsubscribeTopic(fcmTopicTimeZoneKey)
        AnalyticsProvider.subscribeTopic(newTimeZoneKey)
        AnalyticsProvider.settings().fcmTopicTimeZone = newTimeZoneKey
    }
}
