/*
 * Dispatches a broadcast by kind. Kinds 0 and 1 launch languageSync and TimeZoneSync in the app
 * scope rather than running them inside onReceive. Kind 2 tracks a push_remove event and cancels
 * the matching notification, kind 3 tracks user_present with the background state and triggers the
 * unlock push scene, and any other kind does nothing.
 */
package app.core

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.weather.forecast.news.push.base.PushScene
import java.util.LinkedHashMap
import kotlinx.coroutines.launch

// One class serves several registered receivers; kind selects which one this instance is.
class SystemEventReceiver(val kind: Int) : BroadcastReceiver() {
    /**
     * One instance serves one kind; kind 2 requires a non-null intent and throws
     * NullPointerException without one, while the others tolerate null.
     */
    override fun onReceive(context: Context, intent: Intent?) {
        when (kind) {
            0 -> {
                AnalyticsProvider.appScope().launch { languageSync() }
            }
            1 -> {
                AnalyticsProvider.appScope().launch { TimeZoneSync() }
            }
            2 -> {
                val pushIntent = intent!!
                val pushConfig = getPushConfig(pushIntent)
                val newsId = pushIntent.getStringExtra("extra_news_id")
                // Without a push config, channel falls back to an empty string and isSupplementary
                // to false, and scene is empty whenever sceneName returns null, so the event is
                // still tracked.
                val channel = pushConfig?.type ?: ""
                val scene = PushScene.sceneName(pushConfig?.scene) ?: ""
                val pushId = pushIntent.getIntExtra("extra_push_id", -1)
                val isLocal = pushConfig?.isSupplementary ?: false
                val channelName = channel
                val supplementaryType = isLocal
                val map = LinkedHashMap<String, String>()
                map["channel"] = channelName
                map["scene"] = scene
                map["isSupplementary"] = supplementaryType.toString()
                if (newsId != null) {
                    map["news_id"] = newsId
                }
                // The insertion order of the map sets the pair order passed to track: channel,
                // scene, isSupplementary, then news_id when present.
                AnalyticsProvider.analytics().track("push_remove", *map.toList().toTypedArray())
                // When the intent carries no push id (the -1 default), id 0 is cancelled on the
                // same channel instead.
                if (pushId != -1) {
                    cancelNotification(channel, pushId, false)
                } else {
                    cancelNotification(channel, 0, false)
                }
            }
            3 -> {
                val isBackground = AnalyticsProvider.getAppState().isAppInBackground()
                AnalyticsProvider.analytics().track("user_present", "isBackground" to isBackground.toString())
                PushInitializer.onPushScene(PushScene.UNLOCK)
            }
        }
    }
}
