/*
 * Holds a location and a loading flag; the public constructor takes the two in reversed order.
 */
package app.core

import com.weather.forecast.news.data.geo.model.LocationInfo

data class AutoLocationUiState private constructor(
    val isLoading: Boolean,
    val location: LocationInfo
) : AutoLocationState {
    constructor(location: LocationInfo, isLoading: Boolean) : this(isLoading, location)
}
