/*
 * Handles a consent result by showing either a load-failed toast or a load-duration toast for the
 * placement; onDismiss does nothing.
 */
package app.core

import android.app.Activity
import kotlin.jvm.internal.Ref

class ConsentCallback(providerFactory: () -> Unit, val consentOwner: AdManager, val activity: Activity, val placement: String, fallbackProviderFactory: () -> Unit, val granted: Ref.BooleanRef) : AdListener4(0) {
    override fun onDismiss() {
    }

    override fun onResult(isGranted: Boolean) {
        if (!isGranted) {
            InterstitialAdHelper.showLoadFailedToast(consentOwner, activity, "27854", placement)
        } else {
            InterstitialAdHelper.showLoadDurationToast(consentOwner, activity, "27854", placement, consentOwner.lastRequestTime)
        }
        // Stores the outcome in the shared Ref, where any code holding that Ref can read it.
        granted.element = isGranted
    }
}
