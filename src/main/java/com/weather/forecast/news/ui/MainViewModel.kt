/*
 * Holds the main screen's state. Each location pushed into a shared event flow starts a new
 * weather/news load, and the latest result is exposed as a StateFlow. fetchAndEmitLocation is the
 * single entry that feeds this pipeline, and getLocation and handleNetworkState only launch it in
 * different scopes. Because of flatMapLatest, a newer location cancels a load still running, so
 * only the newest location's results reach newsState.
 */
package com.weather.forecast.news.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.core.LocalNewsRepository
import app.core.NewsRepository
import app.core.WeatherFetchLambda
import com.renrafen.lib.weather.model.WeatherForecast
import com.renrafen.lib.weather.repo.WeatherRepository
import com.weather.forecast.news.data.geo.model.LocationInfo
import com.weather.forecast.news.data.geo.repo.LocationRepository
import com.weather.forecast.news.util.AppPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import timber.log.Timber
import weather.forecast.base.BaseViewModel

class MainViewModel(
    val userRepository: LocalNewsRepository,
    val weatherRepository: WeatherRepository,
    val locationRepository: LocationRepository,
    val newsRepository: NewsRepository,
    val appPreferences: AppPreferences
) : BaseViewModel() {
    var weatherForecast: WeatherForecast? = null
    var isFirstLoad = true
    val timeoutMillis = 2500L
    var hasLocationChanged = false
    /** Bottom-navigation taps closer together than this (ms) are ignored. */
    val clickInterval = 500L
    /** Set once the first load has been launched for this ViewModel. */
    var isLoadStarted = false

    companion object {
        fun providerViewModelFactory(
            userRepository: LocalNewsRepository,
            weatherRepository: WeatherRepository,
            locationRepository: LocationRepository,
            newsRepository: NewsRepository,
            appPreferences: AppPreferences
        ) = MainViewModelProviderFactory(userRepository, weatherRepository, locationRepository, newsRepository, appPreferences)
    }

    // replay = 1：新的订阅者会收到最近一次的城市
    private val locationEvents = MutableSharedFlow<LocationInfo>(1, 2, BufferOverflow.DROP_OLDEST)

    /**
     * Asks the repository for the current location and emits it. With two extra buffer slots and
     * DROP_OLDEST, the emit never suspends, and an older pending location is discarded rather than
     * queued.
     */
    suspend fun fetchAndEmitLocation() {
        val loadCurrentLocationInfo = locationRepository.loadCurrentLocationInfo(true)
        // 把最新位置推给下面的 flatMapLatest
        locationEvents.emit(loadCurrentLocationInfo)
    }

    /**
     * Starts eagerly in viewModelScope, so a collector first sees Loading for the default location
     * until a location is emitted. The upstream work, including each fetch flow, runs on
     * Dispatchers.IO.
     */
    val newsState: StateFlow<WeatherDataState> = locationEvents
        .flatMapLatest { locationInfo ->
            Timber.w("位置发生改变${locationInfo.cityName}")
            // The flow body is handed this view model itself as well as the location, so the view
            // model's public mutable fields are state the fetch can reach.
            flow(WeatherFetchLambda(locationInfo, this@MainViewModel))
        }
        .flowOn(Dispatchers.IO)
        .stateIn(viewModelScope, SharingStarted.Eagerly, WeatherDataState.Loading(LocationInfo.default()))

    /** Locates again for the fragment, e.g. from the location error's retry. */
    fun getLocation(fragment: Fragment) {
        // The launch is tied to the fragment's lifecycle scope, so the lookup is cancelled if the
        // fragment is destroyed first.
        fragment.lifecycleScope.launch { fetchAndEmitLocation() }
    }

    /** Back online after a failed load: load again. */
    fun handleNetworkState(state: Boolean) {
        // Reloads only when connectivity returns and the current state is an error; Loading and
        // success states are left alone.
        if (state && newsState.value is WeatherDataState.Error) {
            viewModelScope.launch { fetchAndEmitLocation() }
        }
    }
}
