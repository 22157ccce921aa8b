/*
 * Tracks one push_click analytics event for each call, carrying the channel, the push id (which
 * may be null) and the fromMain flag.
 */
package common

import app.core.AnalyticsProvider

/**
 * Push clicks that reach MainActivity.
 */
object PushIntents {
    fun reportClick(channel: String, pushId: Int?, fromMain: Boolean) {
        AnalyticsProvider.analytics().track(
            "push_click",
            "channel" to channel,
            "push_id" to pushId,
            "from_main" to fromMain
        )
    }
}
