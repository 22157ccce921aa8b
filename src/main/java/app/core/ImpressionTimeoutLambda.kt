/*
 * Waits for a timeout, then tracks the impression for the ad unless the shared flag was already
 * set.
 */
package app.core

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.delay

class ImpressionTimeoutLambda(
    private val adState: AdAnalytics2.AdValueState,
    private val ad2: AdDispatcher,
) {

    suspend operator fun invoke() {
        val value = FirebaseRemoteConfig.getInstance().getValue("lib_ad_value_timeout")
        // The remote value is used only when it came from the server; otherwise the wait is 5000
        // ms.
        val libAdValueTimeout: Long = if (value.source == FirebaseRemoteConfig.VALUE_SOURCE_REMOTE) value.asLong() else 5000
        delay(libAdValueTimeout)
        Logger3.log("onAdImpression , delay over, hasRunUac3: ${adState.hasRunUac3.get()}")
        // getAndSet(true) returns the old value, so only the first path to flip the flag does the
        // tracking.
        if(adState.hasRunUac3.getAndSet(true).not()){
            AdAnalytics2.instance.trackImpression(ad2)
        }

    }
}
