/*
 * Helpers for Google Mobile Ads: they size an adaptive banner to the screen width, build an
 * AdRequest carrying content URLs from a cache config, and report paid-event revenue.
 * reportAdValue sends the same ad and revenue fields twice, first as a Bundle through Analytics
 * and then as a string map through AnalyticsBridge. Any exception thrown by AnalyticsBridge is
 * swallowed.
 */
package app.core

import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.WindowManager
import com.renrafen.lib.config.GlobalConfig
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdValue
import com.lanbelor.ads.AmberAdSdk

object AdUtils {

    fun getBannerSize(context: Context): AdSize {
        // Metrics come from the default display when a WindowManager is available, and otherwise
        // from the context's resources.
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
        val displayMetrics = if (wm != null) {
            DisplayMetrics().also { wm.defaultDisplay.getMetrics(it) }
        } else {
            context.resources.displayMetrics
        }
        // Width in dp, truncated: 1080 px at density 2.75 gives 392.7, which becomes 392.
        val adWidth = (displayMetrics.widthPixels / displayMetrics.density).toInt()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth)

    }

    fun buildAdRequest(config: AdCacheConfig?): AdRequest {
        val builder = AdRequest.Builder()
        // URLs are attached only for non-test ads and a non-null config whose entries list is
        // non-null and non-empty.
        if (!AmberAdSdk.getInstance().isTestAd && config != null) {
            val entries = config.entries
            if (entries != null) {
                val count = entries.size
                if (count > 0) {
                    // A single entry becomes the content URL. Two or more become neighboring URLs
                    // capped at the first four, so seven entries send entries 0 to 3.
                    if (count == 1) {
                        logAdLoad("setContentUrl : ${entries[0]}")
                        builder.setContentUrl(entries[0])
                    } else {
                        val neighbors =
                            entries.subList(0, minOf(count, 4))
                        logAdLoad("setNeighboringContentUrls : $neighbors")
                        builder.setNeighboringContentUrls(neighbors)
                    }
                }
            }
        }
        return builder.build()
    }

    fun reportAdValue(adInstance: AdInstance, it: AdValue?) {
        it?.let {
            val params: MutableMap<String, String?> = newParamMap()
            params["ad_style"] = AdStyleMapper.styleName(adInstance.adStyle)
            params["ad_platform"] = adInstance.platformId().toString()
            params["ad_amber_app_id"] = adInstance.amberAppId
            params["ad_unit_id"] = adInstance.adUnitId
            params["ad_placement_id"] = adInstance.placementId()
            params["ad_step"] = adInstance.step().toString()
            params["unique_id"] = adInstance.requestInfo().requestId + "_" + adInstance.step()
            params["ad_load_method"] = adInstance.loadConfig.loadMethod
            val value = it.valueMicros
            val currencyCode = it.currencyCode
            val precisionType = it.precisionType
            val context: Context = GlobalConfig.getInstance().globalContext
            val bundle = Bundle()
            // valueMicros is passed as a Double, and the returned pair's first and second are cast
            // to Double and String.
            val secondData = AdAnalytics2.convertRevenue(value.toDouble(), "admob_value_pingback", currencyCode)
            bundle.putDouble("value", secondData.first as Double)
            bundle.putString("currency", secondData.second as String)
            bundle.putString("precision_type", precisionType.toString())
            for (key in params.keys) {
                var mValue: String? = params.get(key)
                // Values over 99 characters are cut to their first 98, so a 150-character id is
                // sent as 98 characters.
                if (mValue != null && mValue.length > 99) {
                    mValue = mValue.substring(0, 98)
                }
                bundle.putString(key, mValue)
            }
            Analytics.sendEvent(12, "admob_value_pingback", bundle)
            // These are added to params only after the loop; added earlier, the loop would
            // overwrite the Bundle's double "value" with a string.
            params["value"] = (secondData.first as Double).toString()
            params["currency"] = secondData.second as String
            params["precision_type"] = precisionType.toString()
            try {
                AnalyticsBridge.instance.logEvent(context, "admob_value_pingback", params)
            } catch (_: Exception) {

            }
        }
    }
}
