package app.core

import com.weather.forecast.news.ui.weather.WeatherFragment

class WeatherUnitCollectLambda(private val fragment: WeatherFragment) {
    suspend operator fun invoke() {
        // Suspends for as long as the unit state flow emits; each value goes to
        // WeatherUiCollector.
        fragment.unitManager.weatherUnitState.collect(WeatherUiCollector(fragment, 8))
    }
}
