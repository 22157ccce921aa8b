package app.core

import android.content.Context

/** Privacy facts the ad networks are told. */
object NetworkUtil {
    /**
     * False when the IAB US privacy string (CCPA) in the default preferences says the user opted out of sale, e.g. "1YYN".
     */
    @JvmStatic
    fun isDataSaleAllowed(context: Context): Boolean {
        val usPrivacy = context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
            .getString("IABUSPrivacy_String", null)
        return usPrivacy == null || usPrivacy.length < 3 || usPrivacy[2] != 'Y'
    }
}
