/*
 * Holds the weather forecast for observers: outside code reads the read-only `weather` LiveData,
 * which is backed by a private mutable holder inside this view model.
 */
package com.renrafen.lib.weather.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.renrafen.lib.weather.model.WeatherForecast
import com.renrafen.lib.weather.repo.WeatherRepository

class WeatherForecastViewModel : WeatherViewModel() {

    val repository = WeatherRepository()

    /**
     * The custom getter reads `weatherForecast` on each access, so the field being declared below
     * it still works; a plain initializer here would capture null.
     */
    val weather: LiveData<WeatherForecast> get() = weatherForecast

    private val weatherForecast = MutableLiveData<WeatherForecast>()

    fun fetchWeather(
        latitude: Double,
        longitude: Double,
        locale: String,
        currentCityIndex: Int = 0,
    ) = Unit
}
