package app.core

import com.weather.forecast.news.ui.weather.WeatherFragment

class WeatherUnitCollectLambda(private val fragment: WeatherFragment) {
    suspend operator fun invoke() {
        // Suspends for as long as the unit state flow emits; each unit change redraws the content,
        // and nothing is updated until the fragment holds a forecast.
        fragment.unitManager.weatherUnitState.collect {
            val data = fragment.forecast
            if (data != null) {
                fragment.setContent(fragment.binding, data)
            }
        }
    }
}
