package app.core

import android.os.Build
import android.view.View
import com.weather.forecast.news.ui.CheckBackActivity

/**
 * Click handler of [FullScreenIntentDialog]: action 0 reports "allow", any other action reports "skip".
 */
class CheckBackClickListener(private val dialog: FullScreenIntentDialog, private val action: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val source = dialog.permission
                // Open the check-back screen for notification requests or on Android 14+
                if (source == "noti" || Build.VERSION.SDK_INT >= 34) {
                    val context = dialog.context
                    context.startActivity(
                        CheckBackActivity.createIntent(dialog.context, source) { NotificationPermissionAction(dialog, 1)() }
                    )
                }
                // "allow" is reported whether or not the check-back screen was started.
                dialog.handleAction("allow")
            }
            else -> dialog.handleAction("skip")
        }
    }
}
