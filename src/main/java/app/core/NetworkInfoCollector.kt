/*
 * Builds a string map of network and install facts: whether the active network uses a VPN, plus
 * encoded lists of installed news and weather apps from AppPackageLists.
 */
package app.core

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

class NetworkInfoCollector(private val context: Context) {
    fun collect(): Map<String, String> {
        val c = context
        val data = mutableMapOf<String, String>()
        val newsPackages = AppPackageLists.getNewsPackages()
        // The value is "no_net" when the active network has no capabilities and "true" when it
        // uses VPN transport. In every other case, including any exception from the connectivity
        // service, it is "false".
        val isVpn = try {
            val connectivityManager = c.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork: Network? = connectivityManager.activeNetwork
            val capabilities: NetworkCapabilities? = connectivityManager.getNetworkCapabilities(activeNetwork)
            when {
                capabilities == null -> "no_net"
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> "true"
                else -> "false"
            }
        } catch (e: Exception) {
            "false"
        }
        data["is_vpn"] = isVpn
        data["p_n"] = AppPackageLists.encodeInstalledPackages(c, AppPackageLists.getNewsPackages())
        data["p_w"] = AppPackageLists.encodeInstalledPackages(c, AppPackageLists.getWeatherPackages())
        return data
    }
}
