/*
 * Tracks whether the app is in the foreground by counting started and created activities as
 * lifecycle callbacks fire, and reports the result through IAppLifecycle. The first start after a
 * zero count marks foreground entry. That triggers the analytics launch, an open-counter update
 * and a dismiss event. The matching stop back to zero flags the background and, on an interactive
 * screen, fires the exit push scene. Resume and pause are forwarded to Adjust, and destroying the
 * last created activity marks the interstitial ad state for reset. The counters stay right only if
 * every start is paired with a stop and every create with a destroy.
 */
package app.core

import android.app.Activity
import android.os.Bundle
import com.adjust.sdk.Adjust
import com.renrafen.lib.weather.util.IAppLifecycle
import com.renrafen.lib.weather.util.WeatherSP
import com.weather.forecast.news.push.base.PushScene
import com.weather.forecast.news.ui.MainActivity
import com.weather.forecast.news.ui.util.FragmentTags
import timber.log.Timber

class AppLifecycleCallbacks : ActivityCallbacksBase(), IAppLifecycle {

    var launchHandled = false


    /**
     * Started minus stopped activities. Moving between activities starts the new one before the
     * old one stops, so the count stays above zero during the switch.
     */
    private var startedActivityCount = 0

    private var createdActivityCount = 0

    private var resumedOnce = false


    /**
     * True from the moment the last started activity stops until any activity resumes.
     */
    private var appInBackground = false

    /**
     * Becomes true only when backgrounding happens on an interactive screen. Foreground entry or
     * the setter clears it.
     */
    private var appScreenOnBackground = false


    override fun isAppInBackground(): Boolean {

        return appInBackground

    }


    override fun isAppScreenOnBackground(): Boolean {

        return appScreenOnBackground

    }


    override fun setAppScreenOnBackground(value: Boolean) {

        appScreenOnBackground = value

    }


    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {

        createdActivityCount++

    }


    override fun onActivityDestroyed(activity: Activity) {

        // Pre-decrement: with one activity alive the count goes from 1 to 0, which is below 1 and
        // sets the reset flag.
        if (--createdActivityCount < 1) {

            InterstitialAdManager.loadState.pendingReset = true

        }

    }


    override fun onActivityResumed(activity: Activity) {

        Adjust.onResume()


        if (startedActivityCount >= 1 && !resumedOnce) {

            resumedOnce = true

        }


        appInBackground = false

    }


    override fun onActivityPaused(activity: Activity) {

        Adjust.onPause()

    }


    override fun onActivityStarted(activity: Activity) {

        // Pre-increment, so only the 0 to 1 transition counts as entering the foreground.
        if (++startedActivityCount == 1) {

            Timber.tag("MyLifecycleCallbacks").i("app进入前台")

            appScreenOnBackground = false

            AnalyticsProvider.analytics().launchAsync()

            // The open counter changes only when the started activity is MainActivity and its main
            // content fragment is already found. Any other start leaves the stored count alone.
            if (activity is MainActivity) {

                val fragment = activity.supportFragmentManager.findFragmentByTag(FragmentTags.MainContent.MAIN.tagName)

                Timber.tag("AppUtil").i("app open fragment=$fragment")

                if (fragment != null) {

                    // Reads the stored count and adds one. A missing key reads as 0, so the first
                    // counted open writes 1, and a stored 4 becomes 5.
                    val times = WeatherSP.run {

                        val key = "app_open_times"

                        getLong(key, 0) + 1

                    }

                    Timber.tag("AppUtil").i("app open times=$times")

                    WeatherSP.run {

                        val key = "app_open_times"

                        setLong(key, times)

                    }

                }

            }


            ChannelRegistry.eventFlow.tryEmit(DismissEvent())

        }

    }


    override fun onActivityStopped(activity: Activity) {

        if (--startedActivityCount == 0) {

            appInBackground = true

            if (activity.isScreenInteractive) {

                appScreenOnBackground = true

                // Defaults to true: a null intent and a missing extra both give true, so only an
                // explicit false keeps the exit scene from firing.
                val fromRecent = activity.intent?.getBooleanExtra("fromRecent", true) != false

                Timber.tag("MyLifecycleCallbacks").i("app进入后台: fromRecent=$fromRecent")

                if (activity.intent?.getBooleanExtra("fromRecent", true) != false) {

                    PushInitializer.onPushScene(PushScene.EXIT)

                }

            }

        }

    }


}
