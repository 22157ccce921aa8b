package com.weather.forecast.news.data.geo.repo

import app.core.TypeHolder
import com.weather.forecast.news.data.geo.model.GeoApiResponse

/**
 * Its type is handed to Gson's fromJson for coordinate lookup responses.
 */
class LatLngGeoApiTypeToken : TypeHolder<GeoApiResponse>()
