package app.core

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import com.weather.forecast.news.ui.news.NewsListFragment
import com.weather.forecast.news.ui.weather.WeatherFragment
import android.content.Context

/**
 * type selects the target class: 0 is NewsListFragment and any other value is WeatherFragment.
 * target must be of that class, or the cast throws.
 */
class NetworkChangeTask(val target: Any, val type: Int) : OnNetworkChangeCallback {

    /**
     * Each branch re-reads the active network rather than using NetworkMonitor.networkType. A
     * branch does nothing when the network classifies as -1 or its capabilities cannot be read.
     */
    override fun refreshOnNetworkChange() {
        when (type) {
            0 -> {
                val wf = target as NewsListFragment
                val monitor: NetworkMonitor = wf.eventRegistrar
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
                // Refreshes only while the view from getWrongView is attached to a parent.
                if (networkType != -1 && wf.getWrongView().parent != null) {
                    wf.onRefresh()
                }
            }
            else -> {
                val wf = target as WeatherFragment
                val monitor: NetworkMonitor = wf.networkMonitor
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
                // Same rule as branch 0: refreshes only while the fragment's wrongView is attached.
                if (networkType != -1 && wf.wrongView.parent != null) {
                    wf.onRefresh()
                }
            }
        }
    }
}
