package app.core

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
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
        val connectivityManager: ConnectivityManager = monitor.connectivityManager
        val activeNetwork: Network? = connectivityManager.activeNetwork
        var networkType = -1
        if (activeNetwork != null) {
            val networkCapabilities: NetworkCapabilities? = try {
                connectivityManager.getNetworkCapabilities(activeNetwork)
            } catch (e: RuntimeException) {
                e.printStackTrace()
                null
            }
            if (networkCapabilities != null) {
                networkType = monitor.classifyTransport(networkCapabilities)
            }
        }
        if (networkType != -1) {
            val appContext: Context = b.appContext
            // Any usable network schedules the resident job, passing 49 and the reason
            // "net_change".
            ResidentNotifier.scheduleResidentJob(appContext, 49, "net_change")
        }
    }
}
