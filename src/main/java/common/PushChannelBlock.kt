package common

import app.core.AnalyticsProvider

/**
 * Counts an app entry through a push of the given channel.
 */
class PushChannelBlock(private val channel: String) : suspend () -> Unit {
    override suspend fun invoke() {
        AnalyticsProvider.analytics().track("push_channel_enter", "channel" to channel)
    }
}
