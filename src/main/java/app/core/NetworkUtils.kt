package app.core

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/** The network facts the ad SDK's reports carry. */
object NetworkUtils {
    /** The active network's transport: "wifi", "mobile" or "other"; "none" without a network. */
    @JvmStatic
    fun getNetworkType(context: Context): String {
        val capabilities = activeCapabilities(context) ?: return "none"
        return when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "mobile"
            else -> "other"
        }
    }

    /**
     * [check] 1: the active network offers internet access; 2: the system has also validated
     * that it reaches the internet.
     */
    @JvmStatic
    fun isNetworkAvailable(context: Context, check: Int): Boolean {
        if (check == 1) return extensions.isNetworkAvailable(context)
        return activeCapabilities(context)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) == true
    }

    private fun activeCapabilities(context: Context): NetworkCapabilities? {
        val manager = context.getSystemService(ConnectivityManager::class.java) ?: return null
        return manager.getNetworkCapabilities(manager.activeNetwork)
    }
}
