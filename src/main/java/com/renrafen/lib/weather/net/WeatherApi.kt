package com.renrafen.lib.weather.net

/**
 * Compile-time constants, so they can be used in annotations and when branches.
 */
object WeatherApi {
    const val weatherUrl: String = "https://forecast-host.example/api/v1/weather"
    const val aqiUrl: String = "https://air-host.example/query_v4.php"
}
