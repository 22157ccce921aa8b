/*
 * Forwards AppLovin MAX banner callbacks to a BannerAdController2. Clicks go to its click handler
 * and reporter. Display goes to impression reporting and network tracking. Load success and
 * failure go to its dispatcher. Collapse, expand, hide and display-failure callbacks do nothing.
 */
package app.core

import android.widget.FrameLayout
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError

class AppLovinAdListener(
    private val banner: BannerAdController2
) : MaxAdViewAdListener {

    override fun onAdClicked(maxAd: MaxAd) {
        banner.clickHandler.handleClick(banner)
        banner.eventReporter.reportClick(banner)
    }

    override fun onAdCollapsed(maxAd: MaxAd) {
    }

    override fun onAdDisplayFailed(maxAd: MaxAd, maxError: MaxError) {
    }

    override fun onAdDisplayed(maxAd: MaxAd) {
        banner.eventReporter.reportImpression(banner)
        AdAnalytics2.eventTracker.onImpression(banner)
        AdLifecycle.trackNetwork(banner, maxAd.networkName)
    }

    override fun onAdExpanded(maxAd: MaxAd) {
    }

    override fun onAdHidden(maxAd: MaxAd) {
    }

    override fun onAdLoaded(maxAd: MaxAd) {
        // The loaded flag is set on success and on failure alike, so only the first load outcome
        // is acted on.
        if (banner.loaded) return

        banner.loaded = true
        // Assumes the container is a FrameLayout; any other view type throws ClassCastException
        // here.
        val adView = banner.container as FrameLayout
        banner.attachAdView(adView)

        AdDisplayHelper.bindLoadedAd(banner, banner.controller as AppLovinAdController, maxAd)

        banner.eventDispatcher.dispatchLoaded(banner)
        banner.eventReporter.reportLoaded(banner)
    }

    override fun onAdLoadFailed(adUnitId: String, maxError: MaxError) {
        if (banner.loaded) return

        banner.loaded = true
        banner.eventDispatcher.dispatchLoadFailed(
            banner,
            AdError2(
                banner,
                maxError.code,
                maxError.message
            )
        )
    }
}
