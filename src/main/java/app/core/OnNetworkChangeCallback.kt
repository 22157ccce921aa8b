package app.core

/**
 * Told by NetworkMonitor when the network class changes.
 */
interface OnNetworkChangeCallback {
    fun refreshOnNetworkChange()
}
