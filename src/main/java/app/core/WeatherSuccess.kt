/*
 * Successful forecast state holding the weather and its location; location() returns that
 * location, and toString labels the state Success.
 */
package app.core

import com.renrafen.lib.weather.model.WeatherForecast
import com.weather.forecast.news.data.geo.model.LocationInfo

data class WeatherSuccess(
    val weather: WeatherForecast,
    val locationInfo: LocationInfo
) : ForecastState {
    override fun location(): LocationInfo = locationInfo

    override fun toString(): String = "Success(weather=$weather, locationInfo=$locationInfo)"
}
