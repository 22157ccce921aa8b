/*
 * Success state of PopularState that carries the list of locations; toString prints it as
 * Success(...).
 */
package app.core

import com.weather.forecast.news.data.geo.model.LocationInfo

data class LocationsSuccess(val locations: List<LocationInfo>) : PopularState {
    override fun toString(): String {
        return "Success(locations=$locations)"
    }
}
