/*
 * Names the three push notification kinds inside an otherwise empty class.
 */
package com.weather.forecast.news.push

class PushMessage {
    enum class PushType {
        WEATHER_WARNING,
        WEATHER_FORECAST,
        WEATHER_BRIEF
    }
}
