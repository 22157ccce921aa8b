/*
 * Clears the fragment's location key, then asks the main view model to fetch and emit a location
 * again.
 */
package app.core

import com.weather.forecast.news.ui.MainViewModel
import com.weather.forecast.news.ui.weather.WeatherFragment

class WeatherFragmentRefresher(private val fragment: WeatherFragment) {

    suspend fun refresh() {
        fragment.locationKey = null
        val mainViewModel: MainViewModel = fragment.mainViewModel
        mainViewModel.fetchAndEmitLocation()
    }
}
