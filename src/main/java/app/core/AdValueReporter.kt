/*
 * Reports one ad revenue event. It merges the global ad parameters with fields from the given
 * AdInstance and converts the revenue, then logs a Bundle through AnalyticsEvents2. It then adds
 * the revenue fields to the same map and sends that map through AnalyticsBridge, ignoring any
 * exception there.
 */
package app.core

import android.os.Bundle
import com.renrafen.lib.config.GlobalConfig

object AdValueReporter {
    fun reportAdValuePingback(
        adInstance: AdInstance,
        currencyCode: String,
        valueMicros: Double,
        precisionTypeName: String
    ) {
        val params = CommonUtils2.getGlobalAdParams()

        with(adInstance) {
            params["ad_style"] = AdStyleMapper.styleName(style)
            params["ad_platform"] = platform().toString()
            params["ad_amber_app_id"] = amberAppId
            params["ad_unit_id"] = unitId
            params["ad_placement_id"] = placementId()
            params["ad_step"] = step().toString()
            // Joins the unique info id and the step, e.g. id "abc" at step 2 gives "abc_2".
            params["unique_id"] = uniqueInfo().id + "_" + step()
            params["ad_load_method"] = loader.loadMethod
        }
        val context = GlobalConfig.getInstance().globalContext
        Bundle().apply {
            // The pair's first value is sent as value and its second as currency.
            val value = AdAnalytics2.convertRevenue(valueMicros, "admob_value_pingback", currencyCode)
            val finalValue = value.first
            val finalCurrency = value.second

            putDouble("value", finalValue)
            putString("currency", finalCurrency)
            putString("precision_type", precisionTypeName)
            params.keys.forEach { key->
                var value = params[key]
                // Values over 99 characters are cut to their first 98, e.g. 120 characters become
                // 98, while a 99-character value is kept whole.
                if (value!=null && value.length>99){
                    value = value.substring(0,98)
                }
                putString(key,value)
            }
            AnalyticsEvents2.logEventBundle("admob_value_pingback", this)
            // These are added only after the Bundle loop, so their string entries never replace
            // the double stored under value.
            params["value"] = finalValue.toString()
            params["currency"] = finalCurrency
            params["precision_type"] = precisionTypeName
            try {
                AnalyticsBridge.getInstance()
                    .logEvent(context, "admob_value_pingback", params)
            }catch (e:Exception){

            }
        }
    }
}
