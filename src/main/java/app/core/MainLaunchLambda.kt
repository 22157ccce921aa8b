/*
 * Runs the main activity's start sequence: it reads the quick-start and first-flow settings,
 * records the app open and adds to the open count, then starts the launch flow with those
 * settings.
 */
package app.core

import android.os.Bundle
import com.renrafen.lib.appusage.AppUseInfo
import com.weather.forecast.news.ui.MainActivity

suspend fun launchMain(
    mainActivity: MainActivity,
    isFromResume: Boolean,
    bundle: Bundle?
) {
    val isQuickStart = AnalyticsProvider.appSettings().isEnableQuickStart()
    val isFirstFlow = AnalyticsProvider.appSettings().isFirstFlow()
    MainActivity.trackAppOpen(mainActivity, isFromResume, isQuickStart)
    AppUseInfo.getInstance().addOpenCount()
    MainActivity.startLaunchFlow(
        mainActivity,
        isFromResume,
        isQuickStart,
        isFirstFlow,
        bundle
    )
}
