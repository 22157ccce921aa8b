/*
 * Starts MobileAds initialization with an AdInitListener for adManager, and reports any exception
 * thrown by initialize to adManager as error -1.
 */
package app.core

import android.content.Context
import com.google.android.gms.ads.MobileAds

 class AdInitCoroutine(
    val adManager: AdProviderImpl,
    val context: Context,
    val appId: String
) {
    fun start() {
        try {
            MobileAds.initialize(context, AdInitListener(adManager))
        } catch (e: Exception) {
            adManager.reportError(AdError3(-1, "Init Exception"))
        }
    }
}
