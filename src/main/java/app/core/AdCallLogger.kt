/*
 * Reports each ad trigger after first passing it to the parent listener, and the constructor's
 * code picks the report. Code 0 builds a Bundle of SDK, unit, screen, network and ad-state fields
 * and logs it as one analytics event. Any other value writes a one-line lifecycle trace instead.
 * When no ad object is given, the event carries the reason in place of the ad's config fields.
 */
package app.core

import android.os.Bundle
import android.text.TextUtils
import app.core.NetworkUtils.getNetworkType
import app.core.NetworkUtils.isNetworkAvailable
import com.renrafen.lib.config.GlobalConfig
import com.lanbelor.ads.AmberAdSdk

class AdCallLogger(ga: AdCallback?, val code: Int) : AdListener2(ga) {

    override fun onTrigger(placementId: String, scene: String?, ad: AdDispatcher?, reason: String?) {
        when (code) {
            0 -> {
                super.onTrigger(placementId, scene, ad, reason)
                val context = GlobalConfig.getInstance().globalContext;

                val value = Bundle();

                Analytics.putString("version", value, CommonUtils2.getSdkVersionTag())
                Analytics.putString("app_id", value, AmberAdSdk.getInstance().appID)
                Analytics.putString("unit_id", value, placementId)
                // A null or empty scene falls back to the placement id, so scene and unit_id then
                // hold the same value.
                Analytics.putString("scene", value, if (!TextUtils.isEmpty(scene)) scene else placementId)
                Analytics.putString("page", value, CommonUtils2.getCurrentActivityName(),)
                Analytics.putString("net", value, getNetworkType(context))
                Analytics.putString("net_available_1", value, isNetworkAvailable(context, 1).toString())
                Analytics.putString("net_available_2", value, isNetworkAvailable(context, 2).toString())
                // This is "false" when ad is null, and in that case isAdReady is never called.
                Analytics.putString("is_loaded", value, (ad != null && ad.isAdReady()).toString())

                if (ad != null) {
                    Analytics.putString("ad_step",  value, ad.ownerController.step.toString());
                    Analytics.putString("id", value, ad.id)
                    val config: AdConfig = ad.ownerController.adConfig;
                    Analytics.putString("conf_id", value, config.configId)
                    Analytics.putString("ad_type", value, config.adType.toString())
                    Analytics.putString("load_method", value, config.loadMethod.toString())
                } else {
                    // Kotlin's toString on a null reason gives the text "null", so this key is
                    // present even when no reason was passed.
                    Analytics.putString("adUnloadReason", value, reason.toString())
                }

                Analytics.logEvent(value, "lib_ad_call_return")
            }
            else -> {
                super.onTrigger(placementId, scene, ad, reason)
                // A null scene or ad is appended as the text "null", for example
                // "placementId:x,scene:null,ad:null".
                Logger3.log(StringBuilder().apply {
                    append("AdLifecycleLog:out: ==> ")
                    append("onTrigger")
                    append(" # ")
                    append("placementId:").append(placementId)
                    append(",scene:").append(scene)
                    append(",ad:").append(ad)
                }.toString(), null)
            }
        }
    }

}
