/*
 * Keeps push state in the "app_push" key-value store: consent time, page visit counts, topic
 * settings, and per-type last push times and daily counts. The last-time getters reset any stored
 * time later than the current clock to 0. getTodayPushCount clears the count when the last push
 * fell on an earlier date. recordPush relies on that order, reading the count before it moves the
 * last time forward.
 */
package app.core

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.renrafen.lib.config.GlobalConfig
import com.weather.forecast.news.push.base.PushConfig
import java.time.LocalDateTime
import java.time.ZoneId

class PushStatusStore: KeyValueStore("app_push") {
    var agreePrimaryTime: Long by ConfigEntry(this, "agree_primary_time", 0L)
    var accessPageDate: String by ConfigEntry(this, "accessFsiPageDate", "")
    var accessFsiPageTimes: Int by ConfigEntry(this, "accessFsiPageTimes", 0)
    var accessNotiPageTimes: Int by ConfigEntry(this, "accessNotiPageTimes", 0)
    var fcmTopicTimeZone: String by ConfigEntry(this, "fcm_topic_timezone", "")
    var fcmTopicLanguage: String by ConfigEntry(this, "fcm_topic_language", "")
    var fcmTopicTypes: String by ConfigEntry(this, "fcm_topic_types", "")

    /**
     * A stored time later than now is written back as 0 and returned as 0, so callers never get a
     * negative gap.
     */
    fun getLastPublicPushTime(): Long = (read(0L, "last_public_push_time") as Number).toLong().let {
        if (System.currentTimeMillis() - it < 0) {
            write("last_public_push_time", 0L)
            0L
        } else {
            it
        }
    }

    fun getLastPushTime(pushConfig: PushConfig): Long = (read(0L, "last_${pushConfig.type}_time") as Number).toLong().let {
        if (System.currentTimeMillis() - it < 0) {
            write("last_${pushConfig.type}_time", 0L)
            0L
        } else {
            it
        }
    }

    /**
     * Compares dates using today's system offset. A last time of 0 falls on the 1970 date, so the
     * count is reset to 0 before it is read.
     */
    fun getTodayPushCount(pushConfig: PushConfig): Int {
        val today = LocalDateTime.now()
        val lastTime = getLastPushTime(pushConfig).div(1000)
        val lastDay = LocalDateTime.ofEpochSecond(lastTime, 0, ZoneId.systemDefault().rules.getOffset(today))
        if (today.toLocalDate() != lastDay.toLocalDate()) {
            write("today_${pushConfig.type}_count", 0)
        }
        return (read(0, "today_${pushConfig.type}_count") as Number).toInt()
    }

    /**
     * On Android 13 and later, notifications count as authorized only when POST_NOTIFICATIONS is
     * granted and notifications are enabled; on earlier versions only the enabled check applies.
     * The result is also ANDed with residentSwitch, which defaults to true.
     */
    fun isResidentEnabled(): Boolean {
        val context: Context = GlobalConfig.getInstance().globalContext
        // 判断通知权限
        val hasAuth = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || ContextCompat.checkSelfPermission(
                context, Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            val notificationManagerCompat = NotificationManagerCompat.from(context)
            notificationManagerCompat.areNotificationsEnabled()
        } else {
            false
        }
        return read(true, "residentSwitch") as Boolean && hasAuth
    }

    /**
     * The in-app notification switch (the resident switch of the notification settings); on by
     * default.
     */
    val notificationEnabled: Boolean
        get() = read(true, "residentSwitch") as Boolean

    fun recordPush(pushConfig: PushConfig) {
        val now = System.currentTimeMillis()
        // Today's count is read before the last time moves to now, so a new day starts it at 1.
        write("today_${pushConfig.type}_count", getTodayPushCount(pushConfig) + 1)
        write("last_${pushConfig.type}_time", now)
        // Only configs with savePublicTime also move the shared public time that
        // getLastPublicPushTime reads.
        if (pushConfig.savePublicTime) {
            write("last_public_push_time", now)
        }
    }
}
