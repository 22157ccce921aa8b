package app.core

import android.content.Context
import kotlinx.coroutines.launch

/**
 * Start-up module for push work: each change to a usable network, and the periodic push loop,
 * schedule the resident job.
 */
class PushWorkState : PrivacyUpdateCallback(), OnNetworkChangeCallback {
    lateinit var appContext: Context
    val networkMonitor: NetworkMonitor = AnalyticsProvider.networkMonitor
    var lastRunTime = 0L

    override fun onPrivacyChanged(context: Context, enabled: Boolean) {
        if (!enabled) return
        appContext = context
        networkMonitor.addListener(this)
        AnalyticsProvider.appScope().launch { runPeriodicPush() }
    }

    override fun refreshOnNetworkChange() {
        val b = this
        val monitor: NetworkMonitor = b.networkMonitor
        val networkType = monitor.activeNetworkType()
        if (networkType != -1) {
            val appContext: Context = b.appContext
            // Any usable network schedules the resident job, passing 49 and the reason
            // "net_change".
            ResidentNotifier.scheduleResidentJob(appContext, 49, "net_change")
        }
    }
}
