package app.core

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.google.firebase.messaging.FirebaseMessaging

object FcmTokenRegistrar {

    /**
     * Set once the FCM token has been requested in this process.
     */
    var started = false

    suspend fun unregister(context: Context) {
        // The lock covers every path, including early returns; finally always releases it.
        AnalyticsProvider.topicsMutex.lock()
        try {
            // Returns without unsubscribing when notifications can be shown. Topics are reached
            // only if permission is denied or notifications are disabled.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
                ContextCompat.checkSelfPermission(
                    context, Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                    return
                }
            }
            val topics = AnalyticsProvider.settings().fcmTopicTypes
            // With no configured topics, no token is requested.
            if (topics.isEmpty()) return

            // The lock is released once the listener is attached, not when the token arrives.
            FirebaseMessaging.getInstance().token.addOnCompleteListener {
                // Each comma-separated topic is dropped, then fcmTopicLanguage is cleared.
                topics.split(",").forEach {
                    AnalyticsProvider.unsubscribeTopic(it)
                }
                AnalyticsProvider.settings().fcmTopicLanguage = ""
            }
        } finally {
            AnalyticsProvider.topicsMutex.unlock(null)
        }
    }
}
