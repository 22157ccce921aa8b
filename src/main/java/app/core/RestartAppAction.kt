package app.core

import android.app.NotificationManager
import android.content.Intent
import androidx.datastore.preferences.core.edit
import androidx.fragment.app.FragmentActivity
import androidx.work.WorkManager
import com.weather.forecast.news.ui.MainActivity

/**
 * Full app reset: unregister receivers, store a preference flag, disable the resident notification,
 * cancel background work and notifications, then relaunch [MainActivity] in a fresh task.
 */
class RestartAppAction(private val activity: FragmentActivity) {

    suspend fun run() {
        val appContext = activity.applicationContext

        // Unregister globally held receivers
        for (receiver in ReceiverRegistry.receivers) {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered; catching it keeps the loop going.
            try {
                appContext.unregisterReceiver(receiver)
            } catch (e: IllegalArgumentException) {
                // Receiver was not registered
            }
        }
        // Cleared after the loop, so receivers left over from the list are never unregistered a
        // second time on a later run.
        ReceiverRegistry.receivers.clear()

        // Store the flag in the settings data store
        val settings = AnalyticsProvider.settingsRepository()
        SettingsDataStore.of(settings.context).edit(BooleanFlagEdit(true))

        // Disable the resident notification
        ResidentNotifier.disableResident(activity)

        // Cancel background work
        WorkManager.getInstance(activity).cancelAllWork()

        // Cancel all notifications
        val nm = activity.getSystemService(android.content.Context.NOTIFICATION_SERVICE) as NotificationManager
        nm.cancelAll()

        // Relaunch MainActivity in a fresh task
        val intent = Intent(activity, MainActivity::class.java)
        intent.putExtra("type", "restart")
        // CLEAR_TASK only works together with NEW_TASK; together they finish the old activities
        // before MainActivity starts.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        // Started last, so all cleanup above has finished before the relaunch.
        activity.startActivity(intent)
    }
}
