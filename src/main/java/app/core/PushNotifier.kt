/*
 * Drains PushQueue.queue, repeating each item's notification up to push_mock_count times (default
 * 1) about 4 s apart, with sound first and silent after that. Repeats stop early when the item's
 * id shows up in PushQueue.ids or when more than 8 s have passed since the last post. Before each
 * post, active notifications are trimmed oldest first, sparing ids 10001 and 10002. When the queue
 * is found empty, PushQueue.running is set to false and the method returns.
 */
package app.core

import android.os.SystemClock
import androidx.core.app.NotificationManagerCompat
import com.renrafen.lib.config.GlobalConfig
import com.weather.forecast.news.push.base.PushScene
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.delay
import timber.log.Timber

class PushNotifier {
    suspend fun run() {



        val context = GlobalConfig.getInstance().globalContext
        val manager = NotificationManagerCompat.from(context)

        val protected = listOf(10002, 10001)

        while (true) {
            if (PushQueue.queue.isEmpty()) {
                PushQueue.running.set(false)
                return
            }
            // A null poll means the queue emptied after the check; the loop then rechecks and
            // exits.
            val work = PushQueue.queue.poll() ?: continue

            var maxCount = 1L
            val configValue = FirebaseRemoteConfig.getInstance().getValue("push_mock_count")
            if (configValue.source == 0) {
                Timber.tag("AppRemoteConfig").d("getValue: value_source_static default=$maxCount")
            } else {
                try {
                    maxCount = configValue.asLong()
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                    e.printStackTrace()
                }
                Timber.tag("AppRemoteConfig").d("getValue: key=push_mock_count, value=$maxCount")
            }
            // Reference time for the gap check; reset after every notify
            var start = SystemClock.elapsedRealtime()
            var count = 0L

            while (count < maxCount) {
                if (work.id in PushQueue.ids) {
                    PushQueue.ids.remove(work.id)
                    if (PushQueue.queue.isNotEmpty()) {
                        // Waits min(remaining, 8) times 4 s before the next item, e.g. maxCount 5
                        // at count 2 gives 12000 ms, and maxCount 20 at count 0 gives 32000 ms.
                        val remaining = (maxCount - count).coerceAtMost(8L)
                        delay(remaining * 4000L)
                    }
                    break
                }

                // start is reset after each post and followed by a 4 s delay, so this trips only
                // when that delay overran by more than 4 s.
                if (SystemClock.elapsedRealtime() - start > 8000L) {
                    break
                }

                val notification = work.soundNotification
                Timber.tag("PushForFullScreen").i("notify ${notification.channelId} for  ${work.id} count $count")

                // Keep at most 15 active notifications, never cancelling the protected ids
                try {
                    val cleanupManager = NotificationManagerCompat.from(GlobalConfig.getInstance().globalContext!!)
                    val active = cleanupManager.activeNotifications
                    if (active.size >= 15) {
                        val sorted = active.sortedBy { it.postTime }
                        // Cancels the oldest entries first, skipping protected ids.
                        // With 17 active, up to 3 are cancelled, leaving room for the new post.
                        var remove = sorted.size - 14
                        for (item in sorted) {
                            if (item.id in protected) continue
                            if (remove <= 0) break
                            cleanupManager.cancel(item.id)
                            remove--
                        }
                    }
                } catch (throwable: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(throwable)
                }

                // Keeps the screen awake only for the first screenLight seconds: with screenLight
                // 10, counts 0 to 2 (up to 8000 ms) qualify and count 3 (12000 ms) does not. A
                // held lock is released first, then taken again for 4000 ms, one repeat interval.
                if (work.config.screenLight > 0 &&
                    count * 4000L <= work.config.screenLight * 1000
                ) {
                    val wake = PushQueue.wakeLock.value
                    if (wake.isHeld) wake.release()
                    wake.acquire(4000L)
                }

                val shown = if (count == 0L) {
                    AnalyticsProvider.userRepository().scheduleSupplementaryPush(work.config, work.id)
                    // Without this condition the push is shown only once
                    if (!DeviceUtils.shouldRepeatPush(context)) {
                        // count++ then pushes count past maxCount, so this post is the last.
                        count = maxCount
                    }
                    PushAnalytics.trackPushView(
                        work.config.type,
                        PushScene.sceneName(work.config.scene) ?: "",
                        work.newsId,
                        work.config.isSupplementary
                    )
                    // Any earlier post with this id is cancelled first, so the sound notification
                    // is posted fresh rather than as an update.
                    manager.cancel(work.id)
                    work.soundNotification
                } else {
                    work.noSoundNotification
                }

                manager.notify(work.id, shown)
                start = SystemClock.elapsedRealtime()
                delay(4000L)
                count++
            }
        }
    }
}
