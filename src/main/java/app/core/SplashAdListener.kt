/*
 * Drives the splash screen's timeout messages on MainActivity's main handler from ad load events.
 * When loading starts, the splash logo's date, location, weather and news views are hidden. Load
 * start and load completion send MSG_TIMEOUT_FIVE or MSG_TIMEOUT_SIX depending on forceShow and
 * placement. While the app is in the background, needResumeTimeout is set instead of sending a
 * message.
 */
package app.core

import android.view.View
import com.weather.forecast.news.ui.MainActivity

class SplashAdListener(
    val forceShow: Boolean,
    val placementId: String,
    val activity: MainActivity,
) : AdListener4(0) {
    override fun onLoadStarted() {
        activity.splashView.logoLoading.run {
            tvWeek.visibility = View.INVISIBLE
            tvDate.visibility = View.INVISIBLE
            tvLocation.visibility = View.INVISIBLE
            ivWeather.visibility = View.INVISIBLE
            tvBreakingNews.visibility = View.INVISIBLE
            layoutNewsFirst.root.visibility = View.INVISIBLE
            layoutNewsSecond.root.visibility = View.INVISIBLE
            layoutNewsThird.root.visibility = View.INVISIBLE
        }
        // MSG_TIMEOUT_FIVE is sent only for foreground loads that are not forced and not one of
        // the two listed ids; those cases get MSG_TIMEOUT_SIX from onAdLoaded instead.
        if (!AnalyticsProvider.getAppState().isAppInBackground() && !forceShow && placementId != "27546" && placementId != "27753") {
            activity.mainHandler.sendEmptyMessage(activity.MSG_TIMEOUT_FIVE)
        }
    }

    override fun onAdLoaded() {
        // Checked before forceShow, so being in the background takes precedence over a forced
        // show.
        if (AnalyticsProvider.getAppState().isAppInBackground()) {
            activity.needResumeTimeout = true
            return
        }
        if (forceShow) {
            activity.mainHandler.sendEmptyMessage(activity.MSG_TIMEOUT_SIX)
            return
        }
        when (placementId) {
            "27546", "27753" -> {
                activity.mainHandler.sendEmptyMessage(activity.MSG_TIMEOUT_SIX)
            }
        }
    }

    override fun onAdClosed(b: Boolean) {
        val handler = activity.mainHandler
        // The null token clears every pending message, including any queued timeout. When b is
        // true, nothing is sent afterwards and needResumeTimeout is left unchanged.
        handler.removeCallbacksAndMessages(null)
        if (AnalyticsProvider.getAppState().isAppInBackground()) {
            if (!b) {
                activity.needResumeTimeout = true
            }
        } else {
            if (!b) {
                handler.sendEmptyMessage(activity.MSG_RESUME_CHECK)
            }
        }
    }

}
