package app.core

import com.lanbelor.ads.data.AdData

/** Follows the loads of a placement's request chain; [NONE], for a chain without AdMob units, does nothing. */
open class NoopStrategy {
    open fun setSelectedChains(chains: List<AdData>) {}

    open fun prepare() {}

    open fun onAdLoaded(ad: AdDispatcher) {}

    companion object {
        @JvmField
        val NONE = NoopStrategy()
    }
}
