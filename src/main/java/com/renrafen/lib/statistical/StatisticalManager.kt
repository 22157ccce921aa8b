package com.renrafen.lib.statistical

import android.content.Context
import android.os.Bundle
import com.renrafen.lib.statistical.firebase.FirebaseEvent

/**
 * Sends one event to every analytics platform the app has (here Firebase).
 */
class StatisticalManager private constructor() {

    fun sendAllEvent(context: Context, isUserEvent: Boolean, eventName: String, value: String?) {
        FirebaseEvent.getInstance().sendEvent(context, eventName, isUserEvent, value, null)
    }

    fun sendAllEvent(context: Context, isUserEvent: Boolean, eventName: String, params: Map<String, Any?>) {
        val bundle = Bundle()
        for ((key, value) in params) {
            bundle.putString(key, value?.toString())
        }
        FirebaseEvent.getInstance().sendEvent(context, eventName, isUserEvent, null, bundle)
    }

    companion object {
        private val instance = StatisticalManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
