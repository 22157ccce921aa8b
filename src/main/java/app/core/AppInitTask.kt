package app.core

import android.content.Context
import com.renrafen.lib.config.GlobalConfig

/**
 * One start-up module of the app, chosen by kind; ConfigInitializer runs it.
 */
class AppInitTask(val kind: Int) : PrivacyUpdateCallback() {
    override fun onPrivacyChanged(context: Context, enabled: Boolean) {
        if (!enabled) return
        when (kind) {
            3 -> GlobalConfig.getInstance().init(context)
            6 -> AnalyticsProvider.analytics().launchAsync()
        }
    }
}
