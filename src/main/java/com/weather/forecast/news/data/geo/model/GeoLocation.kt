package com.weather.forecast.news.data.geo.model

import androidx.annotation.Keep
import app.core.JsonKey

/**
 * JsonKey gives the JSON names; coordinates are held as strings, not numbers, unlike IpLocation.
 */
@Keep
data class GeoLocation(
        @JsonKey("city_name")
        val cityName: String? = null,
        @JsonKey("show_name")
        val showName: String? = null,
        @JsonKey("long_name")
        val longName: String? = null,
        @JsonKey("placeid")
        val placeId: String = "",
        val lat: String = "",
        val lng: String = "",
        val types: String = ""
) {
}
