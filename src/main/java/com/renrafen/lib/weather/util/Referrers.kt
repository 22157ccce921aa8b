/*
 * Stores and reads a referrer string as an Intent extra under a single private key.
 */
package com.renrafen.lib.weather.util

import android.content.Intent

private const val EXTRA_REFERRER = "weather.referrer"

fun Intent.getReferrerWeather(): String {
    // A missing extra reads as "unknown".
    return getStringExtra(EXTRA_REFERRER) ?: "unknown"
}

fun Intent.putReferrerWeather(referrers: String): Intent {
    putExtra(EXTRA_REFERRER, referrers)
    // Returns the same Intent so calls can be chained.
    return this
}
