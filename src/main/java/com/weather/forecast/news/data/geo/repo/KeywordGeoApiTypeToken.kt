package com.weather.forecast.news.data.geo.repo

import app.core.TypeHolder
import com.weather.forecast.news.data.geo.model.GeoApiResponse

/**
 * Its type is handed to Gson's fromJson for keyword lookup responses.
 */
class KeywordGeoApiTypeToken : TypeHolder<GeoApiResponse>()
