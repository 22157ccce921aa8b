/*
 * Holds a location from an IP lookup, with the JSON key tzname mapped to tzName and the
 * coordinates held as nullable doubles rather than strings.
 */
package com.weather.forecast.news.data.geo.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class IpLocation(
        val country: String? = null,
        val countryName: String? = null,
        val regionName: String? = null,
        val cityName: String? = null,
        @SerializedName("tzname")
        val tzName: String? = null,
        val latitude: Double? = null,
        val longitude: Double? = null,
        val gdpr: Int? = null
)
{
}
