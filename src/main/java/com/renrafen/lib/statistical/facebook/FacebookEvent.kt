/*
 * Logs one event to Facebook app events with a value to sum and optional parameters. Each call
 * builds a new AppEventsLogger from the given context.
 */
package com.renrafen.lib.statistical.facebook

import android.content.Context
import android.os.Bundle
import com.facebook.appevents.AppEventsLogger

/**
 * Facebook app events as one of the statistical platforms.
 */
class FacebookEvent private constructor() {

    fun sendEvent(context: Context, isUserEvent: Boolean, eventName: String, valueToSum: Double, bundle: Bundle?) {
        AppEventsLogger.newLogger(context).logEvent(eventName, valueToSum, bundle)
    }

    companion object {
        /**
         * Built eagerly with the companion, so getInstance returns this one object.
         */
        private val instance = FacebookEvent()

        @JvmStatic
        fun getInstance() = instance
    }
}
