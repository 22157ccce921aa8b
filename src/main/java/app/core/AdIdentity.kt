package app.core

import android.content.Context
import com.renrafen.lib.device.DeviceId

/** The ids the ad SDK reports with its requests. */
object AdIdentity {
    @JvmField
    @Volatile
    var firebaseId: String? = null

    /** The Firebase installation id. */
    @JvmField
    @Volatile
    var id: String? = null

    @JvmField
    @Volatile
    var limitAdTrackingEnabled = true

    /** The advertising id, or the device id while none is known. */
    @JvmStatic
    fun identifier(context: Context): String =
        PreferenceStore2.getPreferences(context).getString("lib_ad_advertising_id", null) ?: DeviceId.getDeviceId(context)

    /** 1 when the user limits ad tracking, else 0. */
    @JvmStatic
    fun trackingState(): Int = if (limitAdTrackingEnabled) 1 else 0
}
