/*
 * Gson type token that lets IP lookups decode into IpLocation.
 */
package com.weather.forecast.news.data.geo.repo

import com.google.gson.reflect.TypeToken
import com.weather.forecast.news.data.geo.model.IpLocation

class IpLocationTypeToken : TypeToken<IpLocation>()
