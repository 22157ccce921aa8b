/*
 * Tracks the device's default network as a small integer code and notifies registered callbacks
 * whenever that code changes. The constructor classifies the currently active network, or stores
 * -1 when there is none, and then registers a default-network callback. Losing the network sets
 * -1, and a capability change on a validated internet network sets the code from
 * classifyTransport. updateNetworkType holds the monitor's lock while it compares, stores and
 * calls listeners, and addListener and removeListener take the same lock.
 */
package app.core

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.WifiManager
import timber.log.Timber

class NetworkMonitor(context: Context) {
    val connectivityManager: ConnectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val wifiManager: WifiManager =
        context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
    /**
     * Last code produced by classifyTransport, with -1 meaning no usable network; after
     * construction only updateNetworkType writes it.
     */
    var networkType: Int
    /**
     * Guarded by the monitor's own lock; addListener never adds the same callback twice.
     */
    val listeners: ArrayList<OnNetworkChangeCallback>

    init {
        NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        networkType =
            connectivityManager.activeNetwork?.let {
                // A RuntimeException from getNetworkCapabilities is logged and treated as missing
                // capabilities, so the starting code falls back to -1.
                val networkCapabilities: NetworkCapabilities? = try {
                    connectivityManager.getNetworkCapabilities(it)
                } catch (e: RuntimeException) {
                    e.printStackTrace()
                    null
                }
                networkCapabilities?.let {
                    classifyTransport(it)
                }
            } ?: -1
        // Assigned before the callback is registered, because updateNetworkType iterates this list
        // as soon as the system reports a change.
        listeners = ArrayList()
        val multiNetworkCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onLost(network: Network) {
                updateNetworkType(this@NetworkMonitor, -1)
            }

            override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
                // Internet capability (12) and validated (16)
                if (networkCapabilities.hasCapability(12) && networkCapabilities.hasCapability(16)) {
                    val createLoadedElements = classifyTransport(networkCapabilities)
                    Timber.tag("NetChange").d("onCapabilitiesChanged: $createLoadedElements")
                    updateNetworkType(this@NetworkMonitor, createLoadedElements)
                }
            }
        }
        // A failed registration is only logged, and the monitor then receives no system updates
        // through this callback.
        try {
            connectivityManager.registerDefaultNetworkCallback(multiNetworkCallback)
        } catch (e: RuntimeException) {
            e.printStackTrace()
        }
    }

    companion object {
        /**
         * Only a changed value is stored and broadcast. For example, going from 0 to 0 after a
         * capability change notifies no one, while going from 0 to -1 on loss calls every listener
         * in order. Listeners run on the calling thread while the lock is held.
         */
        fun updateNetworkType(bo: NetworkMonitor, networkType: Int) {
            synchronized(bo) {
                if (networkType != bo.networkType) {
                    bo.networkType = networkType
                    val result = bo.listeners
                    for (onNetworkChangeCallback in result) {
                        onNetworkChangeCallback.refreshOnNetworkChange()
                    }
                }
            }
        }
    }

    fun addListener(onNetworkChangeCallback: OnNetworkChangeCallback) {
        synchronized(this) {
            if (!listeners.contains(onNetworkChangeCallback)) {
                listeners.add(onNetworkChangeCallback)
            }
        }
    }

    fun removeListener(onNetworkChangeCallback: OnNetworkChangeCallback) {
        synchronized(this) {
            if (listeners.contains(onNetworkChangeCallback)) {
                listeners.remove(onNetworkChangeCallback)
            }
        }
    }

    // 0: wifi, ethernet or bluetooth; 1: cellular; 2/3: VPN with wifi enabled/not enabled; -1: none of these
    fun classifyTransport(capabilities: NetworkCapabilities): Int {
        // Wi-Fi is tested first, so a network with both Wi-Fi and cellular transports yields 0. A
        // VPN with no other listed transport is split by whether the Wi-Fi radio is enabled.
        if (!capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                return 1
            }
            if (!capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) &&
                !capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)
            ) {
                if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                    return if (wifiManager.wifiState == WifiManager.WIFI_STATE_ENABLED) {
                        2
                    } else 3
                }
                return -1
            }
        }
        return 0
    }


    /**
     * Re-reads the active network rather than using networkType: -1 when there is none, its
     * capabilities cannot be read, or it classifies as -1.
     */
    fun activeNetworkType(): Int {
        val activeNetwork: Network = connectivityManager.activeNetwork ?: return -1
        val networkCapabilities: NetworkCapabilities = try {
            connectivityManager.getNetworkCapabilities(activeNetwork)
        } catch (e: RuntimeException) {
            e.printStackTrace()
            null
        } ?: return -1
        return classifyTransport(networkCapabilities)
    }
}
