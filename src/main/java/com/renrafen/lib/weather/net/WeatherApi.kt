package com.renrafen.lib.weather.net

import com.renrafen.lib.config.GlobalConfig
import com.renrafen.lib.weather.R

/**
 * The hosts are settings: the string resources weather_base_url and aqi_base_url.
 */
object WeatherApi {
    val weatherUrl: String get() = GlobalConfig.getInstance().globalContext.getString(R.string.weather_base_url) + "api/v1/weather"
    val aqiUrl: String get() = GlobalConfig.getInstance().globalContext.getString(R.string.aqi_base_url) + "query_v4.php"
}
