/*
 * Cached radar HTML with the location and settings it was built for.
 */
package com.renrafen.lib.weather.ui.radar

data class RadarHtmlCacheData(
    val lat: Double,
    val lng: Double,
    val zoom: Int,
    val tips: Int,
    val play: Int,
    var saveTime: Long = 0L,
    val html: String? = null,
)
