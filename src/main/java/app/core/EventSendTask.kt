/*
 * Sends one analytics event to several trackers. When eventName is non-empty, it goes to Adjust
 * and appsFlyerEventName goes to AppsFlyer. The AppsFlyer name is always logged to Analytics, and
 * Facebook receives it only when a bundle is present, together with eventValue.
 */
package app.core

import android.os.Bundle
import android.text.TextUtils
import com.renrafen.lib.config.GlobalConfig
import com.renrafen.lib.statistical.StatisticalManager
import com.renrafen.lib.statistical.facebook.FacebookEvent

class EventSendTask(
    val eventName: String?,
    val appsFlyerEventName: String,
    val eventBundle: Bundle?,
    val eventValue: Double
) : Runnable {
    override fun run() {
        if (!TextUtils.isEmpty(eventName)) {
            logUac3("send adjust Event : $eventName")
            Logger3.log("send Adjust event $eventName")
            StatisticalManager.getInstance().sendAdJustEvent(eventName)
            Logger3.log("send appsFlyer event $appsFlyerEventName")
            StatisticalManager.getInstance().sendAppsFlyerEvent(appsFlyerEventName)
        }
        // A null bundle is replaced by an empty one, so Analytics always gets a parameter bundle.
        Analytics.logEvent(appsFlyerEventName, eventBundle ?: Bundle(), false)
        val context = GlobalConfig.getInstance().globalContext
        if (eventBundle != null) {
            logUac3("sendEvent2Facebook#eventName:$appsFlyerEventName,bundle:$eventBundle")
            FacebookEvent.getInstance().sendEvent(context, false, appsFlyerEventName, eventValue, eventBundle)
        }
    }
}
