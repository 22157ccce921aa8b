/*
 * Handles launch messages for MainActivity on the given looper. Each message is logged, then its
 * code is matched against the activity's MSG_* values. Most branches show the main content
 * fragment, dismiss the splash and call onLaunchReady. The two ad-timeout codes instead try to
 * show the ad held by the activity's adLoader, and other branches also set the shared loading flag
 * or reset InterstitialAdManager.isShowing. Any code not listed takes the default path, which
 * calls onLaunchReady only if the launch is not yet handled.
 */
package common

import android.os.Handler
import android.os.Looper
import android.os.Message
import app.core.AnalyticsProvider
import app.core.InterstitialAdManager
import com.weather.forecast.news.ui.MainActivity
import com.weather.forecast.news.ui.util.FragmentTags
import timber.log.Timber

/**
 * MainActivity's launch messages: each MSG_* code ends the splash and shows the main content, or
 * shows the waiting launch ad.
 */
class ActivityHandler(private val host: MainActivity, looper: Looper) : Handler(looper) {

    override fun handleMessage(msg: Message) {
        // Logs the raw message code, e.g. "handleMessage -> 3"; the empty args array means no
        // format arguments.
        val prefEditor = "handleMessage -> ${msg.what}"
        val args = arrayOf<Any>()
        Timber.d(prefEditor, *args)
        val msgWhat = msg.what
        val mainActivity = host
        // Branch values are compared in order, so if two codes are equal only the first
        // branch runs.
        when (msgWhat) {
            mainActivity.MSG_LOADING_START -> {
                MainActivity.showContentFragment(mainActivity, FragmentTags.MainContent.MAIN)
                MainActivity.dismissSplash(mainActivity)
                mainActivity.mainShareViewModel.onLaunchReady(mainActivity)
            }
            // MSG_AD_TIMEOUT and MSG_AD_TIMEOUT_OPEN run the same call and leave the splash in
            // place.
            mainActivity.MSG_AD_TIMEOUT -> {
                MainActivity.showAdSafely(mainActivity, mainActivity.adLoader)
            }
            mainActivity.MSG_AD_TIMEOUT_OPEN -> {
                MainActivity.showAdSafely(mainActivity, mainActivity.adLoader)
            }
            mainActivity.MSG_RESUME_CHECK -> {
                MainActivity.showContentFragment(mainActivity, FragmentTags.MainContent.MAIN)
                // The loading flag is raised only while an open ad is showing, and before the
                // splash is dismissed.
                if (mainActivity.isOpenAdShowing) {
                    mainActivity.mainShareViewModel.loading.value = true
                }
                MainActivity.dismissSplash(mainActivity)
                mainActivity.mainShareViewModel.onLaunchReady(mainActivity)
            }
            mainActivity.MSG_TIMEOUT_FIVE -> {
                MainActivity.showContentFragment(mainActivity, FragmentTags.MainContent.MAIN)
                MainActivity.dismissSplash(mainActivity)
                // Clears the shared interstitial showing flag before onLaunchReady runs.
                InterstitialAdManager.isShowing = false
                mainActivity.mainShareViewModel.onLaunchReady(mainActivity)
            }
            mainActivity.MSG_TIMEOUT_SIX -> {
                MainActivity.showContentFragment(mainActivity, FragmentTags.MainContent.MAIN)
                MainActivity.dismissSplash(mainActivity)
                // Unlike MSG_RESUME_CHECK, this branch sets loading to true with no ad check.
                mainActivity.mainShareViewModel.loading.value = true
                InterstitialAdManager.isShowing = false
                mainActivity.mainShareViewModel.onLaunchReady(mainActivity)
            }
            else -> {
                MainActivity.showContentFragment(mainActivity, FragmentTags.MainContent.MAIN)
                MainActivity.dismissSplash(mainActivity)
                // Only this default path checks launchHandled. Every named branch calls
                // onLaunchReady unconditionally.
                if (!AnalyticsProvider.getAppState().launchHandled) {
                    mainActivity.mainShareViewModel.onLaunchReady(mainActivity)
                }
            }
        }
    }
}
