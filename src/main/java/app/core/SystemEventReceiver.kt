package app.core

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.renrafen.lib.config.GlobalConfig
import com.google.android.gms.ads.internal.util.client.zzl
import com.google.android.gms.ads.internal.util.zzd
import com.google.android.gms.internal.ads.zzfkp
import com.weather.forecast.news.push.base.PushScene
import java.util.LinkedHashMap

// One class serves several registered receivers; kind selects which one this instance is.
class SystemEventReceiver(val kind: Int) : BroadcastReceiver() {
    /**
     * One instance serves one kind; kinds 2 and 6 require a non-null intent and throw
     * NullPointerException without one, while the others tolerate null.
     */
    override fun onReceive(context: Context, intent: Intent?) {
        when (kind) {
            0 -> {
                CoroutineLauncher.launch(AnalyticsProvider.appScope(), null, null, FirstReceiverJob(2, null), 3)
            }
            1 -> {
                CoroutineLauncher.launch(AnalyticsProvider.appScope(), null, null, SecondReceiverJob(2, null), 3)
            }
            2 -> {
                val pushIntent = intent!!
                val pushConfig = PushHelper.getPushConfig(pushIntent)
                val newsId = pushIntent.getStringExtra("extra_news_id")
                // A missing push config still yields a complete event: empty channel and scene,
                // and isSupplementary "false".
                val channel = pushConfig?.type ?: ""
                val scene = PushScene.sceneName(pushConfig?.scene) ?: ""
                val pushId = pushIntent.getIntExtra("extra_push_id", -1)
                val isLocal = pushConfig?.isSupplementary ?: false
                val channelName = channel
                val supplementaryType = isLocal
                // LinkedHashMap keeps insertion order, so the pairs reach track as channel, scene,
                // isSupplementary, then news_id.
                val map = LinkedHashMap<String, String>()
                map["channel"] = channelName
                map["scene"] = scene
                map["isSupplementary"] = supplementaryType.toString()
                // news_id is added only when the extra exists, so events may carry three or four
                // pairs.
                if (newsId != null) {
                    map["news_id"] = newsId
                }
                AnalyticsProvider.analytics().track("push_remove", *map.toList().toTypedArray())
                // -1 is the default for a missing extra_push_id; in that case notification id 0 is
                // cancelled instead.
                if (pushId != -1) {
                    PushHelper.cancelNotification(channel, pushId, false)
                } else {
                    PushHelper.cancelNotification(channel, 0, false)
                }
            }
            3 -> {
                val isBackground = AnalyticsProvider.getAppState().isAppInBackground()
                AnalyticsProvider.analytics().track("user_present", "isBackground" to isBackground.toString())
                PushInitializer.onPushScene(PushScene.UNLOCK)
            }
            6 -> {
                if (intent!!.action === "android.media.action.HDMI_AUDIO_PLUG") {
                    // Only states 0 and 1 change zzfkp.a; -1 (extra missing) and other values
                    // leave it as it is.
                    val int = intent.getIntExtra("android.media.extra.AUDIO_PLUG_STATE", -1)
                    if (int == 0) {
                        zzfkp.a = 1
                    } else if (int == 1) {
                        zzfkp.a = 2
                    }
                }
            }
            else -> {
                zzl.zzi()
                zzd.zza(context)
            }
        }
    }
}
