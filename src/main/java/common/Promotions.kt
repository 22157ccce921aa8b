package common

import android.content.Context
import app.core.AnalyticsProvider

/**
 * Clicks on the ongoing notification's news (source 16) and weather (source 32) entries.
 */
object Promotions {
    fun record(context: Context, source: Int, action: String) {
        AnalyticsProvider.analytics().track("promotion_click", "source" to source, "action" to action)
    }
}
