/*
 * Sets the "lang_country" user property from two locale readings. One is the persist.sys.locale
 * system property, read by reflection; the other is the language and country that BidLogger
 * reports.
 */
package app.core

import java.util.Locale

class UserLanguageProperty(val firebaseAnalytics: StatisticalAnalyticsTracker) {
    fun run() {
        var locale: Locale? = null
        try {
            val method = Class.forName("android.os.SystemProperties").getDeclaredMethod("get", *arrayOf<Class<*>>(String::class.java))
            // The hidden SystemProperties.get is called statically. Any reflection failure is
            // printed and leaves locale null.
            val invoke = method.invoke(null, "persist.sys.locale")
            if (invoke != null) {
                locale = Locale.forLanguageTag(invoke as String)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val languageTag = locale?.language ?: ""
        val country = BidLogger.formatLanguage(languageTag)
        // With a null locale, the text "null" follows the dash, since locale?.country is
        // interpolated as is.
        val languageCountry = "$country-${locale?.country}"
        val locale1 = "${BidLogger.getLanguage()}-${BidLogger.getCountry()}"
        val logger = AppLogger.instance
        logger.tag("Analytics")
        logger.log("setUserLanguageAndCountryProperty: $languageCountry,$locale1")
        // The value joins both readings as "language-country,language-country".
        firebaseAnalytics.setUserProperty("lang_country", "$languageCountry,$locale1")
    }
}
