package com.weather.forecast.news.data.geo.repo

import app.core.LocationListLoader

/**
 * Popular cities for the device's language and country, read from assets/popular/.
 */
class PopularLocationDataSource {
    fun loadPopularLocations() = LocationListLoader(this).load()
}
