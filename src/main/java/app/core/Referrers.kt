/*
 * Reads the referrer extra that openNewsDetail sets, or "unknown" when absent.
 */
package app.core

import android.content.Intent

fun getReferrer(intent: Intent): String {
    return intent.getStringExtra("com.weather.forecast.news.referrer") ?: "unknown"
}
