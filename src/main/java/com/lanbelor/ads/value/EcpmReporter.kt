/*
 * Turns one ecpm event into a GET request to the ad-log host and sends it on the calling thread,
 * blocking until the response arrives.
 */
package com.lanbelor.ads.value

import app.core.Logger3
import com.renrafen.lib.config.GlobalConfig
import com.renrafen.lib.net.Method
import com.renrafen.lib.net.NetManager
import com.renrafen.lib.net.Params
import com.renrafen.lib.net.Request

/** Reports one ad event's ecpm to the log host (/adslog.php), with the fields of the ecpm_user_ad_value_new event. */
internal object EcpmReporter {
    @JvmStatic
    fun report(bean: EcpmUploadTask.EcpmEventBean) {
        // Null fields are dropped before the map reaches Params, which holds only non-null
        // strings; the event time and ecpm go out as text, with the currency fixed to USD.
        val params = mapOf(
            "_eventName" to "ecpm_user_ad_value_new",
            "ad_style" to bean.ad_style,
            "ad_platform" to bean.ad_platform,
            "ad_amber_app_id" to bean.ad_amber_app_id,
            "ad_unit_id" to bean.ad_unit_id,
            "ad_placement_id" to bean.ad_placement_id,
            "ad_event_time" to bean.ad_event_time.toString(),
            "ad_step" to bean.ad_step,
            "ad_load_method" to bean.ad_load_method,
            "value" to bean.ecpm.toString(),
            "currency" to "USD",
        ).filterValues { it != null }.mapValues { it.value!! }
        try {
            val url = GlobalConfig.getInstance().domainConfig.getDomainUrl(1) + "/adslog.php"
            // The response is closed at once because its body is never read; only whether the call
            // threw matters.
            NetManager.getInstance().request(GlobalConfig.getInstance().globalContext,
                Request().setUrl(url).setMethod(Method.GET).setParams(Params.create(params))).close()
        } catch (e: Exception) {
            // Network and URL errors are logged and swallowed, so the caller carries on.
            Logger3.error("report ecpm failed: $bean", e)
        }
    }
}
