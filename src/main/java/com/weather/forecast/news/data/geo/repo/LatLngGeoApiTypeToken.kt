/*
 * Gson type token that lets coordinate lookups decode into GeoApiResponse.
 */
package com.weather.forecast.news.data.geo.repo

import com.google.gson.reflect.TypeToken
import com.weather.forecast.news.data.geo.model.GeoApiResponse

class LatLngGeoApiTypeToken : TypeToken<GeoApiResponse>()
