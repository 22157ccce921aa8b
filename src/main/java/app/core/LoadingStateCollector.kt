/*
 * Collects the analytics repository's state flow into a WeatherUiCollector bound to the loading
 * view model.
 */
package app.core

import com.weather.forecast.news.ui.LoadingViewModel

class LoadingStateCollector(private val m: LoadingViewModel) {
    suspend fun collectState() {
        val state = AnalyticsProvider.getInstance().repository.stateFlow
        AdEcpmUtil.asFlow(state).collect(WeatherUiCollector(m, 2))
    }
}
