package app.core

import android.view.KeyEvent
import android.widget.CompoundButton
import com.google.android.material.chip.Chip
import com.weather.forecast.news.ui.NotificationSettingsActivity

/**
 * One listener for two targets. Kind 0 forwards to a Chip; any other kind handles the
 * resident-notification switch of NotificationSettingsActivity.
 */
class CheckedChangeDispatcher(val target: KeyEvent.Callback, val kind: Int) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        when (kind) {
            0 -> (target as Chip).x?.onCheckedChanged(button, isChecked)
            else -> {
                // The preference is saved and tracked before the notification is shown or
                // cancelled.
                AnalyticsProvider.settings().putBoolean("residentSwitch", isChecked)
                AnalyticsProvider.analytics().track("resident_switch", "value" to isChecked.toString())
                val activity = target as NotificationSettingsActivity
                if (isChecked) {
                    ResidentNotificationHelper.show(activity, 48, "open_resident")
                } else {
                    ResidentNotificationHelper.cancel(activity)
                }
            }
        }
    }
}
