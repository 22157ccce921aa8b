/*
 * Deferred task whose kind selects one of four jobs: turning a DTB bid response into a banner
 * load, looking up a price point in a bundled JSON asset, inflating a current-weather view
 * binding, or opening the radar detail screen from a weather fragment. target and payload are cast
 * to different types for each kind, so a mismatched pair fails with a ClassCastException when
 * invoked.
 */
package app.core

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.amazon.device.ads.DTBAdResponse
import com.amazon.device.ads.DTBAdView
import com.amazon.device.ads.SDKUtilities
import com.renrafen.lib.weather.ui.current.CurrentWeatherView
import com.renrafen.lib.weather.ui.radar.RadarDetailActivity
import com.renrafen.lib.weather.util.WeatherGlobal
import com.lanbelor.ads.AmberAdSdk
import com.weather.forecast.news.ui.weather.WeatherFragment
import java.io.InputStreamReader

class DeferredAction2(
    val kind: Int,
    val target: Any?,
    val payload: Any?
) : Function0<Any?> {

    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val dtbAdResponse = target as DTBAdResponse
                val adContainer = payload as AmazonBannerLoader
                // The !! throws if the response yields no bid info, before any listener is told.
                val bidInfo = SDKUtilities.getBidInfo(dtbAdResponse)!!

                // Without a live activity, the load is reported to the listener as failed instead
                // of being attempted.
                if (adContainer.activityHolder.activity() == null) {
                    val adError = AdError2.create(adContainer, "${adContainer.tag} activity is null")
                    adContainer.adListener.onAdFailed(adContainer, adError)
                } else {
                    val conf = adContainer.config
                    // Only ad type 2 is loaded; any other id is reported as unsupported.
                    if (conf.adTypeId == 2) {
                        val bannerAdController = BannerAdController2(adContainer, bidInfo)
                        // The steps run in order: load params are set, the request is reported to
                        // the optional callback, the controller is registered, then fetchAd runs
                        // on its banner view with the container string.
                        bannerAdController.loadParams = adContainer.buildLoadParams()

                        val context = bannerAdController.requestCallback()
                        context?.onAdRequest(conf.adUnitId, null, null)

                        bannerAdController.adRegistry.register(bannerAdController)
                        val banner = bannerAdController.bannerView as DTBAdView
                        banner.fetchAd(bannerAdController.container as String)
                    } else {
                        adContainer.adListener.onAdFailed(
                            adContainer,
                            AdError2.create(adContainer, "Don't support AdTypeId:${conf.adTypeId}.")
                        )
                    }
                }
                Unit
            }

            1 -> {
                val adSdk = AmberAdSdk.getInstance()
                val context = adSdk.context
                val key = target as String
                // The price is null when the SDK has no context or the key is absent from the
                // asset map. A missing asset or malformed JSON throws out of invoke instead.
                val price = if (context == null) {
                    null
                } else {
                    val jsonFile = context.assets.open("aps_price_points.json")
                    InputStreamReader(jsonFile).use { reader ->
                        val mapType = TypeCapture.get(object : TypeCapture<Map<String, Double>>() {}.type)
                        (JsonConverter().fromJson(reader, mapType) as Map<*, *>)[key] as Double?
                    }
                }
                Logger3.log("ApsPricePointGetter--> get PricePoint $key: $price", null)
                // The listener is called on the main thread, whichever thread ran the lookup.
                Handler(Looper.getMainLooper()).post(
                    DelegatingRunnable(7, payload as PricePointListener, price))
                Unit
            }

            2 -> {
                val inflaterContext = target as Context
                val viewRef = payload as CurrentWeatherView
                CurrentWeatherView.inflateBinding(inflaterContext, viewRef)
            }

            else -> {
                // Both casts must hold: payload has to be a WeatherSuccess, whose location
                // supplies the lat/lng for the radar screen.
                val wState = payload as ForecastState as WeatherSuccess
                val location = wState.locationInfo
                val fragment = target as WeatherFragment

                fragment.analytics.track("radar_details_pv")

                val context = fragment.requireContext()
                val intent = RadarDetailActivity.createIntent(
                    context, location.lat, location.lng)

                fragment.helper.activityLauncher.launch(intent)
                WeatherGlobal.weatherConfig?.weatherPageEnterSecondPage()
                Unit
            }
        }
    }
}
