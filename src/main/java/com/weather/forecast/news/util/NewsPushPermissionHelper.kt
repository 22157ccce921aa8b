/*
 * Reports whether news push notifications can reach the user as the string "on" or "off". It
 * combines the app-wide notification switch with the importance of the "sound_and_vibration"
 * channel, and also declares a lifecycle observer for onResume and onDestroy.
 */
package com.weather.forecast.news.util

import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class NewsPushPermissionHelper {

    companion object PushSwitchStateProvider {
        fun getPushSwitchState(context: Context): String {
            val managerCompat = NotificationManagerCompat.from(context)
            // Before Android O only the app-wide switch counts; from O on, a missing channel
            // yields a null importance, which differs from IMPORTANCE_NONE and still gives "on".
            return if (managerCompat.areNotificationsEnabled() &&
                    (Build.VERSION.SDK_INT < Build.VERSION_CODES.O ||
                            managerCompat.getNotificationChannel(
                                "sound_and_vibration"
                            )?.importance != NotificationManager.IMPORTANCE_NONE)
            ) "on"
            else "off"
        }
    }

    inner class PermissionObserver : DefaultLifecycleObserver {

        override fun onDestroy(owner: LifecycleOwner) {
            super.onDestroy(owner)
            throw NullPointerException()
        }

        override fun onResume(owner: LifecycleOwner) {
            super.onResume(owner)
            throw NullPointerException()
        }
    }
}
