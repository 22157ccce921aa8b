/*
 * Sticky service that keeps the resident weather notification shown and routes refresh requests to
 * ResidentNotifier. onCreate applies the notification, registers with AppLiveManager and listens
 * for two app-private broadcasts. onStartCommand tracks the start reason, re-applies the
 * notification when id 10001 is no longer active, and forwards any non-negative scene. The
 * receiver is registered in onCreate and unregistered in onDestroy, so it lives exactly as long as
 * the service.
 */
package com.weather.forecast.news.resident

import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.IBinder
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import app.core.AnalyticsProvider
import app.core.ResidentNotifier
import com.renrafen.lib.applive.AppLiveManager

class ResidentService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null

    /**
     * While the service runs: the news notification's refresh icon refreshes the news (scene 16),
     * and a scene that ResidentNotifier sends refreshes what that scene names.
     */
    private val sceneReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Any action other than the refresh one reads its own "scene" extra. A missing extra
            // gives -1, which is ignored.
            val scene = if (intent.action == "com.weather.forecast.news.resident_refresh") 16 else intent.getIntExtra("scene", -1)
            if (scene >= 0) ResidentNotifier.requestRefresh(this@ResidentService, scene)
        }
    }

    override fun onCreate() {
        super.onCreate()
        ResidentNotifier.applyWeatherNotify(this, null, null, null)
        AppLiveManager.getInstance().addService(ResidentService::class.java)
        AnalyticsProvider.analytics().track("foreground_service_create")
        val filter = IntentFilter("com.weather.forecast.news.resident_refresh")
        filter.addAction("com.weather.forecast.news.service_scene")
        // RECEIVER_NOT_EXPORTED keeps other apps from delivering either action to this receiver.
        ContextCompat.registerReceiver(this, sceneReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(sceneReceiver)
        stopForeground(STOP_FOREGROUND_DETACH)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // When the system restarts a sticky service, the intent is null. Scene and from are then
        // null, and tracking reports "unknown" for both, since a null scene falls to the else
        // branch.
        val scene = intent?.getIntExtra("scene", -1)
        val from = intent?.getStringExtra("from")
        AnalyticsProvider.analytics().track(
            "foreground_service_start_command",
            "from" to (from ?: "unknown"),
            "scene" to when (scene) {
                16 -> "SCENE_REFRESH_NEWS"
                32 -> "SCENE_REFRESH_WEATHER"
                48 -> "SCENE_INIT"
                49 -> "SCENE_PERIOD"
                else -> "UNKNOWN"
            }
        )
        // 常驻通知（id 10001）不在通知栏时重新展示
        val isNotifyShow = try {
            val notifyManager = NotificationManagerCompat.from(this)
            val activityNotifications = notifyManager.activeNotifications
            // Reading active notifications can throw. Any exception counts as "not shown", so the
            // notification is rebuilt instead of the start failing.
            if (activityNotifications.isNullOrEmpty()) false else {
                activityNotifications.any { value -> value.id == 10001 }
            }
        } catch (e: Exception) {
            false
        }
        if (!isNotifyShow) {
            ResidentNotifier.applyWeatherNotify(this, null, null, null)
            AppLiveManager.getInstance().addService(ResidentService::class.java)
        }
        if (scene != null && scene >= 0) {
            ResidentNotifier.requestRefresh(this, scene)
        }
        // START_STICKY asks the system to recreate the service after it is killed, with a null
        // intent.
        return START_STICKY
    }
}
