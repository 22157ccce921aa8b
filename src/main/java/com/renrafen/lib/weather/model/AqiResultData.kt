/*
 * Mirrors the raw response payload, with field names matching its keys.
 */
package com.renrafen.lib.weather.model

import androidx.annotation.Keep

@Keep
data class AqiResultData(val aqi: Int, val detail_aqi: DetailAqi, val detail_density: DetailAqi, val lat: Float, val lng: Float, val name: String, val update_time: String)
