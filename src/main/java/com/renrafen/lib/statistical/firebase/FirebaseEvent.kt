package com.renrafen.lib.statistical.firebase

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.renrafen.lib.config.GlobalConfig
import com.renrafen.lib.statistical.privacy.PrivacyManager

/**
 * Firebase Analytics as one of the statistical platforms.
 */
class FirebaseEvent private constructor() {

    /**
     * A value is stored under the event name itself. A user event is dropped without the user's
     * consent to data collection.
     */
    fun sendEvent(context: Context, eventName: String, isUserEvent: Boolean, value: String?, bundle: Bundle?) {
        if (!PrivacyManager.getInstance().canSendEvent(context, isUserEvent)) return
        val params = bundle ?: Bundle()
        if (!value.isNullOrEmpty()) {
            params.putString(eventName, value)
        }
        FirebaseAnalytics.getInstance(context).logEvent(eventName, params)
    }

    fun updateUserProperty(name: String, value: String) {
        FirebaseAnalytics.getInstance(GlobalConfig.getInstance().globalContext).setUserProperty(name, value)
    }

    companion object {
        private val instance = FirebaseEvent()

        @JvmStatic
        fun getInstance() = instance
    }
}
