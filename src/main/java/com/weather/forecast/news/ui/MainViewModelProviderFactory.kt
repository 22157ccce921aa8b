/*
 * Builds MainViewModel instances for ViewModelProvider from the five dependencies it was
 * constructed with.
 */
package com.weather.forecast.news.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.core.LocalNewsRepository
import app.core.NewsRepository
import com.renrafen.lib.weather.repo.WeatherRepository
import com.weather.forecast.news.data.geo.repo.LocationRepository
import com.weather.forecast.news.util.AppPreferences

class MainViewModelProviderFactory(
    private val userRepository: LocalNewsRepository,
    private val weatherRepository: WeatherRepository,
    private val locationRepository: LocationRepository,
    private val newsRepository: NewsRepository,
    private val appPreferences: AppPreferences
) : ViewModelProvider.Factory {

    /**
     * modelClass is never consulted. Every call returns a new MainViewModel that shares the same
     * dependency instances, cast unchecked to T, so asking this factory for another ViewModel type
     * still yields a MainViewModel.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return MainViewModel(
            userRepository,
            weatherRepository,
            locationRepository,
            newsRepository,
            appPreferences
        ) as T
    }
}
