package com.weather.forecast.news.data.geo.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * SerializedName gives the JSON names; coordinates are held as strings, not numbers, unlike IpLocation.
 */
@Keep
data class GeoLocation(
        @SerializedName("city_name")
        val cityName: String? = null,
        @SerializedName("show_name")
        val showName: String? = null,
        @SerializedName("long_name")
        val longName: String? = null,
        @SerializedName("placeid")
        val placeId: String = "",
        val lat: String = "",
        val lng: String = "",
        val types: String = ""
) {
}
