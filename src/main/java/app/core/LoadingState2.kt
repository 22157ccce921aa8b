/*
 * ForecastState holding only a LocationInfo; toString prints Loading(locationInfo=...).
 */
package app.core

import com.weather.forecast.news.data.geo.model.LocationInfo

data class LoadingState2(
    override val locationInfo: LocationInfo
): ForecastState {
    override fun toString(): String = "Loading(locationInfo=$locationInfo)"
}
