/*
 * Routes ConnectivityManager network callbacks to a different owner chosen by mode, casting owner
 * to the type that mode expects. Mode 1 posts a NetworkCallbackTask to the main handler, mode 2
 * stores or clears capabilities on a zzaui under that class's lock, mode 3 sets zzbyf's o, and
 * mode 4 calls zzfie.b.
 */
package app.core

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import com.google.android.gms.internal.ads.zzaui
import com.google.android.gms.internal.ads.zzbyf
import com.google.android.gms.internal.ads.zzfie

class MultiNetworkCallback(val owner: Any, val mode: Int) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        when (mode) {
            1 -> CollectionUtils2.mainHandler().post(NetworkCallbackTask(0, this, true))
            3 -> (owner as zzbyf).o.set(true)
            4 -> zzfie.b(owner as zzfie, true)
            else -> super.onAvailable(network)
        }
    }

    override fun onLost(network: Network) {
        // In onLost every mode other than 1, 2 or 3 goes to zzfie.b, so owner must be a zzfie
        // there or the cast throws.
        when (mode) {
            1 -> CollectionUtils2.mainHandler().post(NetworkCallbackTask(0, this, false))
            2 -> synchronized(zzaui::class.java) {
                (owner as zzaui).a = null
            }
            3 -> (owner as zzbyf).o.set(false)
            else -> zzfie.b(owner as zzfie, false)
        }
    }

    override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
        when (mode) {
            2 -> synchronized(zzaui::class.java) {
                (owner as zzaui).a = networkCapabilities
            }
            else -> super.onCapabilitiesChanged(network, networkCapabilities)
        }
    }
}
