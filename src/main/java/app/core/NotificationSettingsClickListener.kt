package app.core

import android.view.View
import com.weather.forecast.news.ui.NotificationSettingsActivity

/**
 * Kind 0 closes the screen; kind 1 (the resident row) flips the resident switch.
 */
class NotificationSettingsClickListener(val activity: NotificationSettingsActivity, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> activity.finish()
            else -> activity.binding.residentSwitch.toggle()
        }
    }
}
