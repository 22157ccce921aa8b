package com.renrafen.lib.statistical

import android.content.Context
import android.os.Bundle
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.appsflyer.AppsFlyerLib
import com.renrafen.lib.config.GlobalConfig
import com.renrafen.lib.statistical.firebase.FirebaseEvent
import com.renrafen.lib.statistical.thinkingdata.ThinkDataEvent

/**
 * Sends one event to every analytics platform the app has (Firebase and ThinkingData); Adjust and
 * AppsFlyer get only the events sent to them by name.
 */
class StatisticalManager private constructor() {

    fun sendAllEvent(context: Context, isUserEvent: Boolean, eventName: String, value: String?) {
        FirebaseEvent.getInstance().sendEvent(context, eventName, isUserEvent, value, null)
        ThinkDataEvent.getInstance().onSendEvent(context, eventName, isUserEvent, value, null)
    }

    fun sendAllEvent(context: Context, isUserEvent: Boolean, eventName: String, params: Map<String, Any?>) {
        val bundle = Bundle()
        for ((key, value) in params) {
            bundle.putString(key, value?.toString())
        }
        FirebaseEvent.getInstance().sendEvent(context, eventName, isUserEvent, null, bundle)
        // ThinkingData adds its own keys to the bundle it is given.
        ThinkDataEvent.getInstance().onSendEvent(context, eventName, isUserEvent, null, Bundle(bundle))
    }

    fun sendAdJustEvent(eventToken: String?) {
        Adjust.trackEvent(AdjustEvent(eventToken))
    }

    fun sendAppsFlyerEvent(eventName: String) {
        AppsFlyerLib.getInstance().logEvent(GlobalConfig.getInstance().globalContext, eventName, emptyMap())
    }

    companion object {
        private val instance = StatisticalManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
