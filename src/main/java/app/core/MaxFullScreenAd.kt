package app.core

import android.app.Activity
import com.applovin.mediation.ads.MaxAppOpenAd
import com.applovin.mediation.ads.MaxInterstitialAd

class MaxFullScreenAd : AdDispatcher, ShowableAd {

    @JvmField val kind: Int
    @JvmField var ad: Any? = null

    constructor(ownerController: OwnerController) : super(ownerController) {
        // ad stays null here. It must hold a MaxAppOpenAd before isAdReady, show or destroyAd,
        // which cast it unchecked.
        kind = AD_OPEN
    }

    constructor(ownerController: AppLovinAdController) : super(ownerController) {
        kind = AD_INTERSTITIAL
        // The interstitial is created and wired eagerly, so ad is never null for this kind.
        val interstitialAd = MaxInterstitialAd(getPlacementId(), getContext())
        ad = interstitialAd
        interstitialAd.setListener(AdCallbackAdapter(this, 7))
        // Runs after the listener is attached, so load events are already routed.
        val controller = this.ownerController
        (controller as AppLovinAdController).logDynamicBidFactor()
    }

    override fun isAdReady(): Boolean = when (kind) {
        AD_INTERSTITIAL -> (ad as MaxInterstitialAd).isReady
        else -> (ad as MaxAppOpenAd).isReady
    }

    override fun destroyAd() {
        when (kind) {
            AD_INTERSTITIAL -> {
                (ad as MaxInterstitialAd).destroy()
                // Destroyed listeners are notified only after the SDK object is released.
                notifyDestroyed()
            }
            else -> {
                (ad as MaxAppOpenAd).destroy()
                notifyDestroyed()
            }
        }
    }

    override fun show(activity: Activity) = when (kind) {
        AD_INTERSTITIAL -> {
            (ad as MaxInterstitialAd).showAd(activity)
            Unit
        }
        else -> {
            (ad as MaxAppOpenAd).showAd(getPlacementId())
            Unit
        }
    }

    override fun getListener(): AdResult = when (kind) {
        AD_INTERSTITIAL -> {
            mAdTrackListener
        }
        else -> {
            mAdTrackListener
        }
    }

    private companion object {
        /**
         * Private to this class and unrelated to the FullScreenAdCallback kind values.
         */
        const val AD_INTERSTITIAL = 0
        const val AD_OPEN = 1
    }
}
