/*
 * Chooses what MainActivity does at launch from flags fixed at construction: show quick-start
 * content, do nothing, or load an ad whose slot depends on how the app was opened. run() checks
 * quick start, restoration and refused data-collection consent first, each showing quick-start
 * content; only a fresh launch without saved state reaches the ad branch.
 */
package app.core

import android.content.Intent
import android.os.Bundle
import com.renrafen.lib.statistical.privacy.PrivacyManager
import com.weather.forecast.news.ui.MainActivity
import com.weather.forecast.news.ui.util.FragmentTags.MainContent

internal class LaunchAdFlow(
    private val quickStart: Boolean,
    private val activity: MainActivity,
    private val restored: Boolean,
    private val savedInstanceState: Bundle?,
    private val widgetLaunch: Boolean,
    private val pushLaunch: Boolean,
    private val noAd: Boolean,
) {
    fun run() {
        if (quickStart) {
            MainActivity.showContentFragment(activity, MainContent.QUICK_START)
        } else if (restored) {
            MainActivity.showContentFragment(activity, MainContent.QUICK_START)
        } else {
            // Consent refusal is checked before saved state, so a refusing user gets content even
            // when the activity is recreated.
            if (PrivacyManager.getInstance().isUserRefusedAuthorizeDataCollection(activity)) {
                MainActivity.showContentFragment(activity, MainContent.QUICK_START)
            } else if (savedInstanceState != null) {
                // Restored from saved state: no launch ad is loaded
            } else {
                // Order matters: a widget launch wins over a push launch if both flags are set.
                when {
                    widgetLaunch -> MainActivity.startLoadingAd(
                        activity,
                        "widget_insert_ad",
                        "27753",
                        true,
                        false
                    )

                    pushLaunch -> {
                        val intent: Intent = activity.intent
                        // A missing extra defaults to true, so push launches load an ad unless the
                        // sender opts out.
                        val needAd = intent.getBooleanExtra("need_ad", true)
                        MainActivity.startLoadingAd(
                            activity,
                            "push_insert_ad",
                            "27546",
                            needAd,
                            false
                        )
                    }

                    else -> MainActivity.startLoadingAd(
                        activity,
                        "start_insert_ad",
                        "27306",
                        !noAd,
                        false
                    )
                }
            }
        }
    }
}
