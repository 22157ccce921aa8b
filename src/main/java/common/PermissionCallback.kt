/*
 * Records the user's answer to the notification permission request as one analytics event.
 */
package common

import androidx.activity.result.ActivityResultCallback
import app.core.AnalyticsProvider

/**
 * Result of the one-time POST_NOTIFICATIONS request.
 */
class PermissionCallback : ActivityResultCallback<Boolean> {
    override fun onActivityResult(result: Boolean) {
        // result is true when the permission was granted, sent as the granted property.
        AnalyticsProvider.analytics().track("notification_permission", "granted" to result)
    }
}
