package app.core

import java.util.Locale

/**
 * The device's region and language, as the weather library's defaults read them.
 */
object BidLogger {
    fun countryCode(): String = Locale.getDefault().country

    fun languageCode(): String = Locale.getDefault().language

    fun isUs(): Boolean = countryCode() == "US"
}
