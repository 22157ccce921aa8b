package app.core

import android.app.Activity
import android.widget.FrameLayout
import com.renrafen.lib.weather.util.IBannerAd
import com.renrafen.lib.weather.util.IBannerAdManager

/**
 * The weather library's banner requests, served by the app's ad layer.
 */
object BannerAdManager : IBannerAdManager {
    override fun request(
        activity: Activity,
        container: FrameLayout,
        scene: String
    ): IBannerAd {
        val bannerAdHolder = BannerAdHolder(2, false)
        bannerAdHolder.loadBanner(activity, container, scene, false)
        return bannerAdHolder
    }
}
