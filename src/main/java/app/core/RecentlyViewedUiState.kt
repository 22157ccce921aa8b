/*
 * Wraps one LocationInfo as a single AutoLocationState value.
 */
package app.core

import com.weather.forecast.news.data.geo.model.LocationInfo

data class RecentlyViewedUiState(val location: LocationInfo) : AutoLocationState
