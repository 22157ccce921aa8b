package app.core

import androidx.core.app.NotificationManagerCompat
import com.renrafen.lib.config.GlobalConfig
import com.google.firebase.crashlytics.FirebaseCrashlytics

object PushAnalytics {

    /**
     * Track push view event; nothing is sent while notifications are disabled
     * @param type Push channel
     * @param scene Push scene
     * @param newsId Id of the pushed news, if any
     * @param isSupplementary Whether it's a supplementary push
     */
    fun trackPushView(type: String, scene: String, newsId: String?, isSupplementary: Boolean) {
        val notificationsEnabled = NotificationManagerCompat.from(GlobalConfig.getInstance().globalContext).areNotificationsEnabled()
        if (!notificationsEnabled) return

        val screenState = if (GlobalConfig.getInstance().globalContext.isScreenInteractive) "on" else "off"
        // The active-notification count is reported as 0 when it can't be read, after recording
        // the exception.
        val sysNumber = try {
            val notificationManager = NotificationManagerCompat.from(GlobalConfig.getInstance().globalContext)
            notificationManager.getActiveNotifications().size
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            0
        }

        val properties = mutableMapOf<String, String>().apply {
            put("screen", screenState)
            put("sys_number", sysNumber.toString())
            put("channel", type)
            put("scene", scene)
            put("isSupplementary", isSupplementary.toString())
            // news_id is only sent when an id is given.
            if (newsId != null) {
                put("news_id", newsId)
            }
        }

        // The map is flattened into key-to-value pairs and passed as varargs.
        AnalyticsProvider.analytics().track("push_pv", *properties.map { it.key to it.value }.toTypedArray())
    }
}
