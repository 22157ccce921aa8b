/*
 * Wraps one full-screen ad for an AdDispatcher: an InterstitialAd when kind is 0, otherwise an
 * ATSplashAd rendered into a container that show creates. In the splash form, show attaches that
 * container to the activity's content root, and destroy detaches it, drops both listeners and
 * calls clearAd; kind 0 leaves destroy to the superclass.
 */
package app.core

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.anythink.splashad.api.ATSplashAd
import com.google.android.gms.ads.interstitial.InterstitialAd

class SplashAdHolder(controller: AdController2, val kind: Int): AdDispatcher(controller), AdLifecycle2 {
    // Interstitial ad for kind 0, splash container view for kind 1.
    var content: Any? = null
    /**
     * When kind is not 0, this must hold an ATSplashAd, because isReady, show and destroy cast it
     * without a null check.
     */
    var splashAd: Any? = null

    fun removeView() {
        (content as FrameLayout?)?.run {
            (context as Activity?)?.takeIf { !it.isFinishing && !it.isDestroyed }?.findViewById<ViewGroup>(android.R.id.content)?.removeView(this)
            // The reference is cleared even when the activity is finishing or destroyed and the
            // view was left attached.
            content = null
        }
    }

    override fun isReady(): Boolean {
        return when(kind) {
            0 -> (content as InterstitialAd?) != null
            else -> (splashAd as ATSplashAd).isAdReady
        }
    }

    override fun getAdResult(): AdResult = adResult

    override fun destroy() {
        when(kind) {
            1 -> {
                removeView()
                val ad = splashAd as ATSplashAd
                ad.setAdListener(null)
                ad.setAdRevenueListener(null)
                clearAd()
            }
            else -> super.destroy()
        }
    }

    override fun show(activity: Activity) {
        when(kind) {
            0 -> (content as InterstitialAd).show(activity)
            else -> {
                // The container fills its parent and gets a fresh view id before the splash ad
                // renders into it.
                val layout = FrameLayout(activity)
                content = layout
                layout.id = View.generateViewId()
                layout.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                activity.findViewById<ViewGroup>(android.R.id.content).addView(layout)
                (splashAd as ATSplashAd).show(activity, layout)
            }
        }
    }
}
