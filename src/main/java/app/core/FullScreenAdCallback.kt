/*
 * Routes Google Mobile Ads full-screen callbacks to one of several owner types, chosen by the kind
 * number. Kinds 0 to 2 (app-open, on-demand, rewarded) reach an ad holder. They call its
 * adListener with the holder itself, plus its tracking listener and impression tracker where these
 * apply, and never call super. Kinds 3 to 5, and any other value, call super first and then
 * forward to a bridge's argument-less listener. The owner is cast according to kind in every
 * callback, so a mismatched owner and kind throws ClassCastException on the first event.
 */
package app.core

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

/**
 * The kind must match owner's runtime type. For example, kind 0 needs a SplashLoadListener whose
 * holder is a SplashAdHolder, and kind 2 needs a RewardedLoadListener whose adapter is a
 * RewardedAdapter.
 */
class FullScreenAdCallback(
    @JvmField val owner: Any,
    @JvmField val kind: Int,
) : FullScreenContentCallback() {

    /**
     * Holder kinds pass the holder to onAdClosed so the listener knows which ad closed. The bridge
     * listeners take no argument.
     */
    override fun onAdDismissedFullScreenContent() {
        when (kind) {
            KIND_APP_OPEN -> {
                val loadListener = owner as SplashLoadListener
                val h = loadListener.holder as SplashAdHolder
                h.adListener.onAdClosed(h)
            }
            KIND_ON_DEMAND -> {
                val f = owner as OnDemandAdHolder
                f.adListener.onAdClosed(f)
            }
            KIND_REWARDED -> {
                val loadListener = owner as RewardedLoadListener
                val f = loadListener.adapter as RewardedAdapter
                f.adListener.onAdClosed(f)
            }
            KIND_NATIVE -> {
                super.onAdDismissedFullScreenContent()
                (owner as NativeAdBridge).listener.onAdClosed()
            }
            KIND_INTERSTITIAL -> {
                super.onAdDismissedFullScreenContent()
                (owner as InterstitialAdBridge).listener.onAdClosed()
            }
            KIND_BANNER_PLACE -> {
                super.onAdDismissedFullScreenContent()
                (owner as BannerPlaceAdBridge).listener.onAdClosed()
            }
            else -> {
                super.onAdDismissedFullScreenContent()
                (owner as FullScreenAdBridge).listener.onAdClosed()
            }
        }
    }

    /**
     * Holder kinds wrap the code and the plain message into an AdShowError tied to the holder.
     * Bridge kinds pass the code and adError.toString() instead of the message.
     */
    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        when (kind) {
            KIND_APP_OPEN -> {
                val loadListener = owner as SplashLoadListener
                val h = loadListener.holder as SplashAdHolder
                h.adListener.onAdShowFailed(h, AdShowError(h, adError.code, adError.message))
            }
            KIND_ON_DEMAND -> {
                val f = owner as OnDemandAdHolder
                f.adListener.onAdShowFailed(f, AdShowError(f, adError.code, adError.message))
            }
            KIND_REWARDED -> {
                val loadListener = owner as RewardedLoadListener
                val f = loadListener.adapter as RewardedAdapter
                f.adListener.onAdShowFailed(f, AdShowError(f, adError.code, adError.message))
            }
            KIND_NATIVE -> {
                super.onAdFailedToShowFullScreenContent(adError)
                (owner as NativeAdBridge).listener.onAdFailedToShow(adError.code, adError.toString())
            }
            KIND_INTERSTITIAL -> {
                super.onAdFailedToShowFullScreenContent(adError)
                (owner as InterstitialAdBridge).listener.onAdFailedToShow(adError.code, adError.toString())
            }
            KIND_BANNER_PLACE -> {
                super.onAdFailedToShowFullScreenContent(adError)
                (owner as BannerPlaceAdBridge).listener.onAdFailedToShow(adError.code, adError.toString())
            }
            else -> {
                super.onAdFailedToShowFullScreenContent(adError)
                (owner as FullScreenAdBridge).listener.onAdFailedToShow(adError.code, adError.toString())
            }
        }
    }

    override fun onAdShowedFullScreenContent() {
        when (kind) {
            // Holder kinds ignore this event. Their listeners learn of display only through
            // onAdShown, which is sent from onAdImpression.
            KIND_APP_OPEN, KIND_ON_DEMAND, KIND_REWARDED -> Unit
            KIND_NATIVE -> {
                super.onAdShowedFullScreenContent()
                (owner as NativeAdBridge).listener.onAdOpened()
            }
            KIND_INTERSTITIAL -> {
                super.onAdShowedFullScreenContent()
                (owner as InterstitialAdBridge).listener.onAdOpened()
            }
            KIND_BANNER_PLACE -> {
                super.onAdShowedFullScreenContent()
                (owner as BannerPlaceAdBridge).listener.onAdOpened()
            }
            else -> {
                super.onAdShowedFullScreenContent()
                (owner as FullScreenAdBridge).listener.onAdOpened()
            }
        }
    }

    /**
     * For holder kinds the order is: notify onAdShown, then track the impression, then tell the
     * impression tracker. A listener therefore sees the ad as shown before tracking runs.
     */
    override fun onAdImpression() {
        when (kind) {
            KIND_APP_OPEN -> {
                val loadListener = owner as SplashLoadListener
                val h = loadListener.holder as SplashAdHolder
                h.adListener.onAdShown(h)
                h.mAdTrackListener.trackImpression(h)
                (h.impressionTracker as ImpressionTracker).onAdImpression(h)
            }
            KIND_ON_DEMAND -> {
                val f = owner as OnDemandAdHolder
                f.adListener.onAdShown(f)
                f.mAdTrackListener.trackImpression(f)
                f.impressionTracker.onAdImpression(f)
            }
            KIND_REWARDED -> {
                val loadListener = owner as RewardedLoadListener
                val f = loadListener.adapter as RewardedAdapter
                f.adListener.onAdShown(f)
                f.mAdTrackListener.trackImpression(f)
                f.impressionTracker.onAdImpression(f)
            }
            KIND_NATIVE -> {
                super.onAdImpression()
                (owner as NativeAdBridge).listener.onAdImpression()
            }
            KIND_INTERSTITIAL -> {
                super.onAdImpression()
                (owner as InterstitialAdBridge).listener.onAdImpression()
            }
            KIND_BANNER_PLACE -> {
                super.onAdImpression()
                (owner as BannerPlaceAdBridge).listener.onAdImpression()
            }
            else -> {
                super.onAdImpression()
                (owner as FullScreenAdBridge).listener.onAdImpression()
            }
        }
    }

    /**
     * For holder kinds, clicks notify the listener and then the tracking listener. No impression
     * tracker is involved.
     */
    override fun onAdClicked() {
        when (kind) {
            KIND_APP_OPEN -> {
                val loadListener = owner as SplashLoadListener
                val h = loadListener.holder as SplashAdHolder
                h.adListener.onAdClicked(h)
                h.mAdTrackListener.trackClick(h)
            }
            KIND_ON_DEMAND -> {
                val f = owner as OnDemandAdHolder
                f.adListener.onAdClicked(f)
                f.mAdTrackListener.trackClick(f)
            }
            KIND_REWARDED -> {
                val loadListener = owner as RewardedLoadListener
                val f = loadListener.adapter as RewardedAdapter
                f.adListener.onAdClicked(f)
                f.mAdTrackListener.trackClick(f)
            }
            KIND_NATIVE -> {
                super.onAdClicked()
                (owner as NativeAdBridge).listener.onAdClicked()
            }
            KIND_INTERSTITIAL -> {
                super.onAdClicked()
                (owner as InterstitialAdBridge).listener.onAdClicked()
            }
            KIND_BANNER_PLACE -> {
                super.onAdClicked()
                (owner as BannerPlaceAdBridge).listener.onAdClicked()
            }
            else -> {
                super.onAdClicked()
                (owner as FullScreenAdBridge).listener.onAdClicked()
            }
        }
    }

    /**
     * These constants are private, so code that builds this callback passes the raw numbers 0 to 5
     * for kind.
     */
    companion object {
        private const val KIND_APP_OPEN = 0
        private const val KIND_ON_DEMAND = 1
        private const val KIND_REWARDED = 2
        private const val KIND_NATIVE = 3
        private const val KIND_INTERSTITIAL = 4
        private const val KIND_BANNER_PLACE = 5
    }
}
