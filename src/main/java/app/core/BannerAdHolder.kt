/*
 * Loads a bottom banner only when the remote config key test_ad_banner reads "B". Any other value,
 * including the static default, leaves the container untouched. A second key,
 * test_banner_interval, picks which unit id string is used. The load callback stores the ad in
 * payload and moves its view into the container, while a failure sets busy, which isError reports.
 * destroy releases whatever payload holds.
 */
package app.core

import android.app.Activity
import android.text.TextUtils
import android.widget.FrameLayout
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.renrafen.lib.weather.util.IBannerAd
import com.lanbelor.ads.AmberAdSdk
import timber.log.Timber

/**
 * A screen's bottom banner: [payload] holds the loaded ad, and [busy] is set when the load failed.
 */
class BannerAdHolder(val kind: Int, flag: Boolean) : IBannerAd {

    var payload: Any? = null

    var busy = false

    fun loadBanner(
        activity: Activity, container: FrameLayout,
        scene: String, adaptive: Boolean
    ) {
        val config = FirebaseRemoteConfig.getInstance()
        val bannerValue = config.getValue("test_ad_banner")
        var interval = "Default"
        val group: String
        // A value source of 0 is treated as the static default, so the remote string is not read
        // and the group stays "Default".
        if (bannerValue.source == 0) {
            Timber.tag("AppRemoteConfig").d("getValue: value_source_static default=Default")
            group = "Default"
        } else {
            group = try {
                bannerValue.asString()
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                e.printStackTrace()
                "Default"
            }
            Timber.tag("AppRemoteConfig").d("getValue: key=test_ad_banner, value=" + group)
        }
        if (group == "B") {
            container.setBackgroundColor(-7829368)
            container.setVisibility(0)
            // Each new attempt clears the earlier failure flag and destroys the previous banner
            // before loading another.
            busy = false
            val bottom = if (adaptive) 6.dp else 0
            container.setPadding(0, 6.dp, 0, bottom)
            (payload as AdDispatcher?)?.destroyAd()
            val intervalValue = FirebaseRemoteConfig.getInstance().getValue("test_banner_interval")
            if (intervalValue.source == 0) {
                Timber.tag("AppRemoteConfig").d("getValue: value_source_static default=Default")
            } else {
                try {
                    interval = intervalValue.asString()
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                    e.printStackTrace()
                }
                Timber.tag("AppRemoteConfig").d("getValue: key=test_banner_interval, value=" + interval)
            }
            val unitId = if (interval == "B") "AMBER_UNIT_ID_B" else "AMBER_UNIT_ID"
            val listener = object : AdLoadListener {
                override fun onAdLoaded(ad: AdDispatcher) {
                    // payload is kept before the view check, so destroy still reaches an ad whose
                    // type yields no view here.
                    payload = ad
                    // The loaded banner's view takes the container.
                    val view = (ad as? MaxBannerAdHolder)?.bannerView ?: (ad as? AppLovinBannerAd)?.container ?: return
                    // Clearing first keeps only the newest banner view in the container.
                    container.removeAllViews()
                    container.addView(view)
                }

                override fun onAdLoadFailed(source: Any?, error: AdErrorResult) {
                    busy = true
                }
            }
            val bannerAd = AdManager2(activity, 2, AmberAdSdk.getInstance().appID, unitId, listener)
            bannerAd.bannerType = 1001
            // Scenes longer than 99 characters are cut to their first 99, so a 150-character scene
            // is sent as characters 0 to 98. An empty scene passes through unchanged.
            bannerAd.scene = if (!TextUtils.isEmpty(scene)) {
                if (scene.length > 99) scene.substring(0, 99) else scene
            } else scene
            bannerAd.loadAd()
        }
    }

    override fun destroy() {
        (payload as AdDispatcher?)?.destroyAd()
    }

    override fun isError(): Boolean {
        return busy
    }
}
