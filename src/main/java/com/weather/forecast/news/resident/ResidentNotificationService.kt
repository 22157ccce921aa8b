/*
 * Runs a location-type foreground service that shows a resident notification, but only while
 * notification permission (and, from API 34, coarse location permission) is granted. The companion
 * start method checks the same permissions, looks for this class among the running services, and
 * starts it as a foreground service on API 26+ or as a plain service below that. onCreate then
 * repeats the checks and promotes the service with startForeground, stopping itself if a check or
 * the promotion fails. The notification comes from ResidentHolder's current UI config, falling
 * back to the default config.
 */
package com.weather.forecast.news.resident

import android.Manifest
import android.app.ActivityManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import android.text.TextUtils
import androidx.core.app.ServiceCompat
import androidx.core.content.ContextCompat
import com.renrafen.lib.applive.AppLiveManager
import holder.ResidentHolder
import logger.AppLogger
import notification.NotificationUIConfig
import oe.q1_2

class ResidentNotificationService : Service() {

    /**
     * The permission checks are repeated here because the service can be started while a
     * permission is missing, and promoting it without that permission would fail.
     */
    override fun onCreate() {
        super.onCreate()
        AppLogger.d("onCreate")
        //无通知权限或者位置权限直接把自己关了
        if (ContextCompat.checkSelfPermission(
                this@ResidentNotificationService,
                Manifest.permission.POST_NOTIFICATIONS
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            AppLogger.d("无通知权限")
            stopSelf()
        } else if (Build.VERSION.SDK_INT >= 34 && ContextCompat.checkSelfPermission(
                this@ResidentNotificationService,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // A location-type foreground service on Android 14 and above needs the location
            // runtime permission, so the service stops instead of promoting itself.
            AppLogger.d("无位置权限")
            stopSelf()
        } else {
            // The service is promoted with notification id 20001; if ResidentHolder has no view
            // manager or no config value yet, the default config builds the notification instead.
            try {
                //通知权限有则升级成前台service
                ServiceCompat.startForeground(
                    this,
                    20001,
                    ResidentHolder.residentViewManager?.notificationUIConfig?.value?.buildNotification(this@ResidentNotificationService)
                        ?: NotificationUIConfig.createNotification(NotificationUIConfig.Default, this@ResidentNotificationService),
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION
                )
            } catch (e: Exception) {
                //前台通知绑定异常
                AppLogger.e("前台通知绑定异常：${e.message}")
                stopSelf()
            }
        }

        // This runs after every branch, so the class is registered with AppLiveManager even when
        // stopSelf was called above.
        AppLiveManager.getInstance().addService(ResidentNotificationService::class.java)
    }

    /**
     * Returning null means the service can only be started, never bound.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onDestroy() {
        super.onDestroy()
        AppLogger.e("前台通知service销毁")
    }

    companion object {

        @JvmField
        var pendingConfig: q1_2? = null

        /**
         * Callers can invoke this repeatedly: it starts nothing when a permission is missing or
         * the service is already running, and it logs any exception instead of throwing it.
         */
        fun start(context: Context) {
            try {
                if (ContextCompat.checkSelfPermission(
                        context,
                        Manifest.permission.POST_NOTIFICATIONS
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    //无通知权限，不启动
                    AppLogger.d("启动service时：无通知权限")
                } else if (Build.VERSION.SDK_INT >= 34 && ContextCompat.checkSelfPermission(
                        context,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    //无位置权限，不启动
                    AppLogger.d("启动service时：14及以上无位置权限")
                } else {
                    // Look for this service among the running services
                    val className = ResidentNotificationService::class.java.name
                    // Stays false when the system service or its list is unavailable, so the
                    // service is then started anyway.
                    var isRunning = false
                    if (!TextUtils.isEmpty(className)) {
                        val activityManager =
                            context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
                        val serviceList = activityManager?.getRunningServices(Int.MAX_VALUE)
                        if (serviceList != null) {
                            // Since API 26 getRunningServices reports only the caller's own
                            // services, which is enough here because only this app's class name is
                            // searched for.
                            for (i in serviceList.indices) {
                                // Entries without a component are skipped.
                                if (serviceList[i] == null || serviceList[i].service == null) {
                                    continue
                                }
                                if (className == serviceList[i].service.className) {
                                    isRunning = true
                                    break
                                }
                            }
                        }
                    }
                    if (!isRunning) {
                        //已经有通知权限，该service未启动
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            // On API 26+ the started service must call startForeground soon after;
                            // onCreate does this, or it stops itself.
                            context.startForegroundService(
                                Intent(
                                    context,
                                    ResidentNotificationService::class.java
                                )
                            )
                        } else {
                            context.startService(
                                Intent(
                                    context,
                                    ResidentNotificationService::class.java
                                )
                            )
                        }
                    } else {
                        AppLogger.d("启动service时：已经在运行了")
                    }
                }
            } catch (e: Exception) {
                // The exception is logged and swallowed, so a failed start never reaches the
                // caller.
                e.printStackTrace()
                AppLogger.d("启动service时：异常 ${e.message}")
            }
        }
    }
}
