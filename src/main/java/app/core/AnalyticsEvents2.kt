/*
 * Registers event controllers on the Firebase event sink, and on the ThinkingData sink when its
 * class loads, then forwards bundles to Analytics.
 */
package app.core

import android.os.Bundle
import com.renrafen.lib.statistical.event.control.extra.EventControllerAlways
import com.renrafen.lib.statistical.firebase.FirebaseEvent
import com.renrafen.lib.statistical.thinkingdata.ThinkDataEvent

object AnalyticsEvents2 {

    val defaultController = AnalyticsEvents()
    /**
     * Runs once on first access of the object, so controllers are added before the first event
     * logged from here.
     */
    init {
        val controller = EventControllerAlways(setOf("avazu_api_ad_click"))
        FirebaseEvent.getInstance().addEventController(controller)
        FirebaseEvent.getInstance().addEventController(defaultController)
        var isTaDataAvailable = false
        // Probing by name lets the ThinkingData registration be skipped when the class is absent
        // at runtime.
        try {
            Class.forName("com.renrafen.lib.statistical.thinkingdata.ThinkDataEvent")
            isTaDataAvailable = true
        } catch (e: Exception) {
            Logger3.e("thinking data sdk not found.")
        }
        if (isTaDataAvailable) {
            ThinkDataEvent.getInstance().addEventController(controller)
            ThinkDataEvent.getInstance().addEventController(defaultController)
        }
    }
    fun logEvent(bundle: Bundle, eventName: String) {
        Analytics.logBundle(bundle, eventName)


    }

    fun logEventBundle(eventName: String, bundled: Bundle?) {
        Analytics.logWithLevel(12, eventName, bundled)
    }

}
