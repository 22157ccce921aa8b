package app.core

import java.util.concurrent.atomic.AtomicBoolean

class ImpressionTimeoutLambda(
    private val adState: MultiTypeHelper,
    private val ad2: AdInstance,
) {

    suspend operator fun invoke() {
        val libAdValueTimeout: Long = AnalyticsUtils.getLongConfig("lib_ad_value_timeout", 5000)
        // This waits the configured number of milliseconds, with 5000 as the default, before
        // deciding whether to record.
        DelayUtil.delay(libAdValueTimeout)
        Logger3.log("onAdImpression , delay over, hasRunUac3: ${(adState.second as AtomicBoolean).get()}")
        // getAndSet lets only the first caller that flips the flag record the impression; once the
        // flag is true, nothing is tracked.
        if((adState.second as AtomicBoolean).getAndSet(true).not()){
            AdAnalytics2.instance.trackImpression(ad2)
            AdLifecycle.markShown(ad2)
            AdResult.recordImpression(ad2)
        }

    }
}
