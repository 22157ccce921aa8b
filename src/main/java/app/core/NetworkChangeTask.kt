package app.core

import com.weather.forecast.news.ui.weather.WeatherFragment
import android.content.Context

/**
 * Refreshes WeatherFragment on a network change (NewsListFragment has its own listener). target
 * must be a WeatherFragment, or the cast throws.
 */
class NetworkChangeTask(val target: Any, val type: Int) : OnNetworkChangeCallback {

    /**
     * Each branch re-reads the active network rather than using NetworkMonitor.networkType. A
     * branch does nothing when the network classifies as -1 or its capabilities cannot be read.
     */
    override fun refreshOnNetworkChange() {
        when (type) {
            else -> {
                val wf = target as WeatherFragment
                val monitor: NetworkMonitor = wf.networkMonitor
                val networkType = monitor.activeNetworkType()
                // Same rule as branch 0: refreshes only while the fragment's wrongView is attached.
                if (networkType != -1 && wf.wrongView.parent != null) {
                    wf.onRefresh()
                }
            }
        }
    }
}
