/*
 * Acts as a dialog callback chosen by mode. Mode 0 inflates and returns the dialog's layout
 * binding. Any other mode records the result of a permission request: it may start push setup,
 * refreshes analytics user properties, checks whether notifications can be shown, and tracks one
 * event named after the permission, carrying from and a y or n result.
 */
package app.core

import android.content.Context
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.renrafen.lib.config.GlobalConfig
import com.weather.forecast.news.databinding.DialogFullScreenIntentBinding
import kotlin.jvm.functions.Function0

class NotificationPermissionAction(val owner: FullScreenIntentDialog, val mode: Int): Function0<Any> {

    override fun invoke(): Any {
        return when (mode) {

            0 -> {
                DialogFullScreenIntentBinding.inflate(owner.getLayoutInflater())
            }

            else -> {
                val dialog = owner
                val permission = dialog.permission
                if (permission == "noti") {
                    PushInitializer.init()
                }
                UserPropertiesUpdater(AnalyticsProvider.analytics()).update()
                val from = dialog.from
                // The !! throws if no global context has been set.
                val globalContext: Context = GlobalConfig.getInstance().getGlobalContext()!!
                val type: String
                // On API 33 and later, a missing POST_NOTIFICATIONS grant gives n without asking
                // the manager; otherwise the result follows areNotificationsEnabled.
                if (Build.VERSION.SDK_INT >= 33 && ContextCompat.checkSelfPermission(
                        globalContext,
                        "android.permission.POST_NOTIFICATIONS"
                    ) != 0
                ) {
                    type = "n"
                } else {
                    val compat: NotificationManagerCompat =
                        NotificationManagerCompat.from(globalContext)
                    type = if (compat.areNotificationsEnabled()) "y" else "n"
                }
                AnalyticsProvider.analytics().track(
                    permission + "_apply_page_result",
                    Pair(
                        "from",
                        from
                    ),
                    Pair("type", type)
                )
                Unit
            }
        }
    }
}
