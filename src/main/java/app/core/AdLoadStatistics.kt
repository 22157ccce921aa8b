/*
 * Times one ad-config load and reports the outcome twice, once as a map event and once as a Bundle
 * event. The caller sets loadTime and success after construction, then calls reportConfigResult.
 */
package app.core

import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import com.renrafen.lib.statistical.Utils
import com.lanbelor.ads.data.AdRequestData

class AdLoadStatistics(context: Context) {
    val context: Context
    val netType: String?
    val startTime: Long = SystemClock.elapsedRealtime()
    var loadTime: Long = 0
    var success = false
    val firstSend: Boolean

    init {
        this.context = context
        netType = NetworkUtils.getNetType(context)
        // The flag defaults to true and is written false right away, so later instances report
        // firstSend false.
        firstSend = PreferenceStore2.getPreferences(context).getBoolean("ad_config_statistical_need_send", true)
        if (firstSend) {
            PreferenceStore2.getEditor(context).putBoolean("ad_config_statistical_need_send", false).apply()
        }
    }
    fun reportConfigResult(isSuccess: Boolean, data: AdRequestData?, reason: String?) {
        val adParams = CommonUtils2.getAdParams(context)
        // The isSuccess key comes from the success field, while the parameter feeds parseSuccess
        // below.
        adParams["isSuccess"] = success.toString()
        adParams.put("firstSend", firstSend.toString() + "")
        // totalTime is the time since construction, e.g. a startTime of 1000 and a current time of
        // 4500 give 3500; failures send the reason instead, empty when it is null.
        if (success) {
            adParams.put("load_time", loadTime.toString() + "")
            val duration = (SystemClock.elapsedRealtime() - startTime).toString() + ""
            adParams.put("totalTime", duration)
        } else {
            adParams["load_time"] = loadTime.toString() + ""
            adParams["reason"] = reason ?: ""
        }
        Analytics.report(4, "ad_config_load_time", Utils.map2Bundle(adParams))
        AnalyticsBridge.instance.logEvent(context, "ad_config_load_time", adParams)

        val bundle = Bundle()
        bundle.putString("isSuccess", success.toString() + "")
        bundle.putString("parseSuccess", isSuccess.toString() + "")
        bundle.putString("firstSend", firstSend.toString() + "")
        bundle.putLong("load_time", loadTime)
        // cc is sent only when a configure block is present and its ipCountry is non-empty.
        if (data != null && data.configure != null) {
            val region = data.configure.ipCountry
            if (region != null && region.isNotEmpty()) {
                bundle.putString("cc", region)
            }
        }
        if (netType != null) {
            bundle.putString("net", netType)
        }
        Analytics.reportEvent("lib_ad_config_result", bundle, false)
    }
}
