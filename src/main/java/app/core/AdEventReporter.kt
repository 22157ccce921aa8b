/*
 * Turns ad lifecycle callbacks into analytics events, with one AdRequestTracker as the state
 * shared between callbacks. Page resumes store the activity name, request and load callbacks pass
 * the tracker to logAdRequest, and fill and show stamp elapsedRealtime into it. Durations are
 * differences of these shared stamps, so they assume request, fill and show arrive in that order
 * for one ad at a time.
 */
package app.core

import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils

class AdEventReporter : AdListener3 {
    private val timing: AdRequestTracker = AdRequestTracker()

    override fun onPageResumed() {
        timing.lastUnitId = CommonUtils2.getCurrentActivityName()
    }

    override fun onAdLoadRequested(ad2: AdRequest2) {
        // no op
    }

    override fun onAdRequestSent(ad2: AdCacheConfig, ad: AdConfigMarker) {
        AdRequestTracker.logAdRequest(timing, ad)
    }

    override fun onAdLoaded(ad2: AdCacheConfig, ad: AdConfigMarker) {
        AdRequestTracker.logAdRequest(timing, ad)
    }

    override fun onAdFilled(ad2: Ad2) {
        timing.lastLoadTime = SystemClock.elapsedRealtime()
        val b = timing.buildEventBundle(ad2)
        // A zero requestStartTime means no start was recorded, so -1 is sent; otherwise, for
        // example, start 1000 and fill 3500 give 2500 ms.
        b.putLong("load_dur", if (timing.requestStartTime == 0L) -1 else timing.lastLoadTime - timing.requestStartTime)
        AnalyticsEvents2.logEvent(b, "lib_ad_fill")
    }

    override fun onAdShown(ad2: Ad2) {
        timing.lastShowTime = SystemClock.elapsedRealtime()
        val b = timing.buildEventBundle(ad2)
        b.putLong("load_dur", if (timing.requestStartTime == 0L) -1 else timing.lastLoadTime - timing.requestStartTime)
        // Uses the stamp set by the latest onAdFilled, so fill 3500 and show 4200 give 700 ms.
        b.putLong("fill_show_dur", timing.lastShowTime - timing.lastLoadTime)
        b.putLong("req_show_dur", timing.lastShowTime - timing.requestStartTime)
        // The name stored by onPageResumed wins, and the page name derived from the ad is the
        // fallback.
        if (!TextUtils.isEmpty(timing.lastUnitId)) {
            Analytics.putString("page", b, timing.lastUnitId!!)
        } else {
            Analytics.putString("page", b, AdRequestTracker.getPageName(ad2))
        }
        Analytics.logEvent(b, "lib_ad_show")
    }

    override fun onAdLoadFailed(ad2: Ad2, error: AdErrorResult) {
        val b = timing.params
        // Copied so the extra keys below don't land in the tracker's shared params bundle.
        val b2 = Bundle(b)
        b2.putLong("load_dur", if (timing.requestStartTime == 0L) -1 else SystemClock.elapsedRealtime() - timing.requestStartTime)
        var msg = error.message
        // An empty message falls back to the error code, and the result is then capped, so a
        // 150-character message keeps its first 99.
        if (TextUtils.isEmpty(msg)) {
            msg = error.code.toString() + ""
        }
        if (msg.length > 99) {
            msg = msg.substring(0, 99)
        }
        Analytics.putString("err", b2, msg)
        Analytics.putString("scene", b2, timing.adHolder.config.pageParams)
        Analytics.logEvent(b2, "lib_ad_fail")
    }

    override fun onAdShowFailed(ad2: Ad2, error: AdErrorResult) {
        val b = timing.buildEventBundle(ad2)
        Analytics.putString("err", b, error.describe())
        Analytics.logEvent(b, "lib_ad_fail_show")
    }

    override fun onAdClicked(ad2: Ad2) {
        AnalyticsEvents2.logEvent(timing.buildEventBundle(ad2), "lib_ad_click")
    }

    override fun onAdDestroyed(ad2: Ad2) {
        // no op
    }

    override fun onAdClosed(ad2: Ad2) {
        AnalyticsEvents2.logEvent(timing.buildEventBundle(ad2), "lib_ad_close")
    }

    override fun onAdRequested(ad2: Ad2) {
        // no op
    }
}
