package com.weather.forecast.news.data.geo.repo

import app.core.LocationListLoader
import app.core.LocationResult
import com.weather.forecast.news.data.geo.model.LocationInfo

/**
 * Popular cities for the device's language and country, read from assets/popular/.
 */
class PopularLocationDataSource {
    fun loadPopularLocations(): LocationResult<List<LocationInfo>> = LocationListLoader(this).load()
}
