/*
 * Runs as a foreground service that turns each start request into an update broadcast carrying the
 * caller's type and widget id extras. The notification is posted in onCreate and again on each
 * start command, and onDestroy removes it.
 */
package com.weather.forecast.news.widget

import android.app.Notification
import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.IBinder
import android.os.SystemClock
import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat
import app.core.WeatherWidgetHelper
import com.weather.forecast.news.R

class RefreshWidgetService : Service() {

    companion object {
        /**
         * Elapsed-realtime milliseconds of the last accepted request, shared process-wide through
         * the companion and 0 before the first one.
         */
        var lastRequestTime = 0L
    }

    fun startForegroundNotification() {
        val notification = NotificationCompat.Builder(this, "mute_low")
            .setSmallIcon(R.mipmap.ic_notify_launcher)
            .setContentTitle(getString(R.string.refreshing))
            .build()

        ServiceCompat.startForeground(this, 10009, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE)
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        startForegroundNotification()
    }

    override fun onDestroy() {
        stopForeground(STOP_FOREGROUND_REMOVE)
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        startForegroundNotification()
        val now = SystemClock.elapsedRealtime()
        // Example: with lastRequestTime 10000 and now 11500, the gap is 1500 < 2000, so no
        // broadcast is sent and lastRequestTime stays 10000.
        if (now - lastRequestTime < 2000) {
            return START_NOT_STICKY
        }
        lastRequestTime = now
        val type = intent?.getStringExtra("type")
        // A null intent leaves appWidgetId null, while a missing extra gives -1.
        var appWidgetId = intent?.getIntExtra("extra_app_widget_id", -1)
        val intentUpdate = Intent("com.weather.forecast.news.widget.weather.update").apply {
            putExtra("type", type)
            putExtra("extra_app_widget_id", appWidgetId)
        }
        // WeatherWidgetHelper's init registers the receiver of this broadcast, in a new process too.
        WeatherWidgetHelper.widgetTypes
        this.sendBroadcast(intentUpdate)

        return START_NOT_STICKY
    }
}
