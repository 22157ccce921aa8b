package app.core

import android.net.ConnectivityManager
import android.net.Network

/** While consent is unknown, asks for it again once the network is back. */
class NetworkStateMonitor : ConnectivityManager.NetworkCallback() {
    companion object {
        @JvmField
        var instance: NetworkStateMonitor? = null
    }

    override fun onAvailable(network: Network) {
        com.lanbelor.ads.AmberAdSdkImpl.innerInstance.gatherConsentAndShowFormWhenRequestAd(0)
    }
}
