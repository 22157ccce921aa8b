/*
 * Polls until the user has granted what the activity's "type" extra asks for, then starts the
 * activity's own intent again with that extra removed. One loop covers both the "noti" and the
 * "location" case. The extra is read on every round, so it selects the check each time. If neither
 * condition is met within 120 rounds, the loop simply ends and nothing is launched.
 */
package app.core

import android.os.Build
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.weather.forecast.news.ui.CheckBackActivity
import kotlinx.coroutines.delay

class CheckBackRedirect(private val activity: CheckBackActivity) {

    suspend fun redirect() {
        // Poll for up to a minute until the requested permission has been granted.
        for (i in 0..119) {
            // Below API 33 there is no runtime notification permission, so only the system-wide
            // enabled switch decides. From 33 on, checkSelfPermission must also return 0
            // (PERMISSION_GRANTED).
            if (activity.intent.getStringExtra("type") == "noti") {
                if (Build.VERSION.SDK_INT < 33 || ContextCompat.checkSelfPermission(
                        activity,
                        "android.permission.POST_NOTIFICATIONS"
                    ) == 0
                ) {
                    val notificationManagerCompat =
                        NotificationManagerCompat.from(activity)
                    if (notificationManagerCompat.areNotificationsEnabled()) {
                        // The extra is removed before the relaunch, so the started intent no
                        // longer carries a type.
                        activity.getIntent()
                            .removeExtra("type")
                        activity.startActivity(activity.intent)
                        break
                    }
                }
            }
            if (activity.intent.getStringExtra("type") == "location" && LocationPermissions.hasLocationPermission(
                    activity
                )
            ) {
                activity.intent
                    .removeExtra("type")
                activity.startActivity(activity.intent)
                break
            }
            // 120 rounds of 500 ms make up the minute. delay is cancellable, so cancelling the
            // calling coroutine ends the loop early with a CancellationException.
            delay(500L)
        }
    }
}
