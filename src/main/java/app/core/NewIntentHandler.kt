/*
 * Decides what MainActivity does when it receives a new intent. Nothing happens when quick start
 * is enabled, when ads cannot be shown, or when the about-refuse setting is on. Widget and push
 * intents either start loading an ad, when hotSplashState is true, or skip straight to the main
 * content. Any other intent clears the share cache and loads an open ad under the icon scene.
 */
package app.core

import android.content.Intent
import androidx.lifecycle.viewModelScope
import com.weather.forecast.news.ui.MainActivity
import com.weather.forecast.news.ui.util.FragmentTags
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

object NewIntentHandler {

    /**
     * Handles new intent, not intended to be public api
     */
    internal suspend fun MainActivity.handle(intent: Intent, hotSplashState: Boolean) {
        val isQuickStart = AnalyticsProvider.appSettings().isEnableQuickStart()
        val isAboutRefuse = AnalyticsProvider.appSettings().isAboutRefuse()
        if (isQuickStart || !AppUtils.canShowAd(this) || isAboutRefuse) {
            Timber.d("onNewIntent return")
            return
        }
        val isWidget = WeatherWidgetHelper.isWidgetWeatherIntent(intent)
        // A push intent is one whose extra_push_id differs from the -1 default returned when the
        // extra is missing.
        if (isWidget || intent.getIntExtra("extra_push_id", -1) != -1) {
            if (hotSplashState) {
                val sceneId = if (isWidget) {
                    "widget_insert_ad"
                } else {
                    "push_insert_ad"
                }
                val adId = if (isWidget) {
                    "27753"
                } else {
                    "27546"
                }
                Timber.d("onNewIntent $sceneId")
                // Defaults to true, so a push or widget intent without need_ad still asks for the
                // ad.
                val pushAdKey = intent.getBooleanExtra("need_ad", true)
                MainActivity.startLoadingAd(this, sceneId, adId, pushAdKey, false)
            } else {
                Timber.d(
                    "onNewIntent isAppInBackground = " + AnalyticsProvider.getAppState().isAppInBackground()
                )
                isOpenAdShowing = false
                // A null token tells the Handler to drop every pending callback and message queued
                // on it.
                mainHandler.removeCallbacksAndMessages(null)
                // isSwitching stays true for the whole content switch and is reset only after the
                // launch and main-shown steps have run.
                mainShareViewModel.isSwitching.value = true
                MainActivity.showContentFragment(this, FragmentTags.MainContent.MAIN)
                MainActivity.dismissSplash(this)
                mainShareViewModel.onLaunchReady(this)
                mainShareViewModel.onMainShown(this)
                mainShareViewModel.isSwitching.value = false
            }
        } else {
            // 保底图标点击走开屏广告
            Timber.d("onNewIntent SCENE_ICON_OPEN_AD")
            val model = mainShareViewModel
            // launch does not suspend handle, so startLoadingAd below runs without waiting for the
            // cache to clear.
            model.viewModelScope.launch(Dispatchers.Main) {
                model.clearShareCache()
            }
            MainActivity.startLoadingAd(this, "icon_open_ad", "27392", true, true)
        }
    }
}
