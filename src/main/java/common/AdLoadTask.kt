package common

import app.core.SplashAdListener
import com.weather.forecast.news.ui.MainActivity

/**
 * Shows the launch ad preloaded for placement startUnitId; the loader is kept so that a timeout
 * can show it and onStop can release it.
 */
class AdLoadTask(
    private val activity: MainActivity,
    private val unitId: String,
    private val startUnitId: String,
    private val isOpenAd: Boolean
) : Runnable {
    override fun run() {
        activity.adLoader = AdManagers.launchAd.showAd(
            activity,
            unitId,
            startUnitId,
            SplashAdListener(isOpenAd, startUnitId, activity)
        )
    }
}
