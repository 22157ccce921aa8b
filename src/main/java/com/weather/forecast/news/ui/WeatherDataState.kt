/*
 * Models the weather screen as loading, success carrying a forecast, or error tagged as a location
 * or weather failure, and every state keeps the location it belongs to.
 */
package com.weather.forecast.news.ui

import com.renrafen.lib.weather.model.WeatherForecast
import com.weather.forecast.news.data.geo.model.LocationInfo

sealed interface WeatherDataState {
    /**
     * Shared by all three states, so the UI knows which location a pending or failed result refers
     * to.
     */
    val locationInfo: LocationInfo

    data class Loading(override val locationInfo: LocationInfo) : WeatherDataState
    data class Success(val weather: WeatherForecast, override val locationInfo: LocationInfo) :
        WeatherDataState

    data class Error(val type: ErrorType, override val locationInfo: LocationInfo) :
        WeatherDataState {
        enum class ErrorType {
            LOCATION, WEATHER
        }
    }
}
