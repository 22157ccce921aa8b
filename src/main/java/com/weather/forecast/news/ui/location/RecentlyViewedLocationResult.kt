/*
 * Wraps a list of locations, and @Keep preserves the class through code shrinking.
 */
package com.weather.forecast.news.ui.location

import androidx.annotation.Keep
import com.weather.forecast.news.data.geo.model.LocationInfo

@Keep
data class RecentlyViewedLocationResult(var results: List<LocationInfo>)
