/*
 * Values naming where the weather alert page was opened from: the weather page or a warning push.
 */
package com.renrafen.lib.weather.util

enum class OpenWeatherAlertReferrer {
    WEATHER,
    PUSH_WARNING,
}
