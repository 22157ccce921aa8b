package app.core

import com.weather.forecast.news.ui.weather.WeatherFragment

/**
 * Draws each weather state of the view model into the fragment, for as long as the view lives.
 */
class WeatherFragmentCollector(private val fragment: WeatherFragment) {
    suspend operator fun invoke() {
        fragment.mainViewModel.newsState.collect(WeatherStateCollector(fragment))
    }
}
