/*
 * A geo lookup reply: status text plus an optional list of GeoLocation entries.
 */
package com.weather.forecast.news.data.geo.model

import androidx.annotation.Keep

@Keep
data class GeoApiResponse(
        val status: String = "",
        val source: String = "",
        val msg: String = "",
        val data: List<GeoLocation>? = null
) {
}
