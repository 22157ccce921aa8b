/*
 * Routes analytics events and user properties to logging or to StatisticalManager. On debuggable
 * builds events are only written to Timber, and only when DebugSettings enables logging; otherwise
 * they go to StatisticalManager. The array overload forwards to the vararg trackPairs version,
 * whose autoStartCheck becomes the isSensitivity value. setUserProperty always reaches
 * FirebaseEvent, logging first on debuggable builds.
 */
package app.core

import android.content.Context
import android.content.pm.ApplicationInfo

import com.renrafen.lib.statistical.StatisticalManager
import com.renrafen.lib.statistical.firebase.FirebaseEvent
import com.renrafen.lib.weather.util.IAnalytics

import java.util.Locale
import java.util.TimeZone

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import timber.log.Timber

class StatisticalAnalyticsTracker(
    val appContext: Context,
    val statisticalManager: StatisticalManager
) : IAnalytics {
    override fun track(name: String, statParam: String?, isSensitivity: Boolean) {
        // The FLAG_DEBUGGABLE bit picks local logging over sending events.
        if ((appContext.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            // With a null or empty statParam and true, the logged text is just "isSensitivity =
            // true".
            val params = if (statParam.isNullOrEmpty()) {
                "isSensitivity = $isSensitivity"
            } else {
                "$statParam, isSensitivity = $isSensitivity"
            }
            if (DebugSettings.isLogEnabled(appContext)) {
                Timber.tag("Analytics").d("$name : %s", params)
            }
        } else {
            statisticalManager.sendAllEvent(appContext, isSensitivity, name, statParam)
        }
    }

    override fun track(name: String, params: Array<Pair<String, String>>, firebase: Boolean) =
        track(name, *params, autoStartCheck = firebase)

    /**
     * The JVM name keeps this vararg method from clashing with the array overload, since both
     * erase to the same signature.
     */
    @JvmName("trackPairs")
    fun track(name: String, vararg values: Pair<String, Any?>, autoStartCheck: Boolean = true) {
        val isSensitivity = autoStartCheck
        if ((appContext.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            // For ("a" to 1) with true the text is "a = 1, isSensitivity = true".
            val paramStr = values.joinToString(", ") { "${it.first} = ${it.second}" } + ", isSensitivity = $isSensitivity"
            if (DebugSettings.isLogEnabled(appContext)) {
                Timber.tag("Analytics").d("$name : %s", paramStr)
            }
        } else {
            // On duplicate keys toMap keeps the last pair's value.
            val map = values.toMap()
            statisticalManager.sendAllEvent(appContext, isSensitivity, name, map)
        }
    }

    fun launchAsync() {
        // Returns before launching any coroutine when logging is off.
        if (!DebugSettings.isLogEnabled(appContext)) return
        AnalyticsProvider.appScope().launch(Dispatchers.Default) {
            // Writes the current locale and time zone to the debug log.
            Timber.tag("Analytics").d("locale = ${Locale.getDefault()}, time_zone_id = ${TimeZone.getDefault().id}")
        }
    }

    override fun setUserProperty(name: String, propertyValue: String) {
        if ((appContext.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            Timber.tag("Analytics").d("setUserProperty: $name $propertyValue")
        }
        // Sits outside the debuggable check, so the property is updated on every build.
        FirebaseEvent.getInstance().updateUserProperty(name, propertyValue)
    }
}
