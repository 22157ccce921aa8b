package app.core

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.FirebaseMessaging

class FcmTokenRegistrar(private val context: Context) {

    suspend fun registerFcmToken() {
        // The lock covers every path, including early returns; finally always releases it.
        AnalyticsProvider.appState.lock()
        try {
            // Returns without subscribing when notifications can be shown. Topics are reached only
            // if permission is denied or notifications are disabled.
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

            val messaging = FirebaseMessaging.getInstance()
            val source = TaskCompletionSource<String>()
            messaging.f.execute(TokenFetchRunnable(messaging, source, 1))
            // The lock is released once the listener is attached, not when the token arrives.
            source.task.addOnCompleteListener(TopicSubscribeListener(topics, 2))
        } finally {
            AnalyticsProvider.appState.unlock(null)
        }
    }
}
