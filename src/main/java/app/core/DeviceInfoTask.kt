package app.core

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient

/**
 * Reads the advertising id and the limit-ad-tracking flag off the main thread and caches them
 * for the next start (AmberAdSdkImpl reads "limit_ad_tracking_enabled" before this finishes).
 */
class DeviceInfoTask(private val context: Context) : Runnable {
    override fun run() {
        try {
            val info = AdvertisingIdClient.getAdvertisingIdInfo(context)
            AdIdentity.limitAdTrackingEnabled = info.isLimitAdTrackingEnabled
            PreferenceStore2.getEditor(context)
                .putBoolean("limit_ad_tracking_enabled", info.isLimitAdTrackingEnabled)
                .putString("lib_ad_advertising_id", info.id)
                .apply()
        } catch (e: Exception) {
            Logger3.error("advertising id unavailable", e)
        }
    }
}
