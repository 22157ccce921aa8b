/*
 * Keeps the news list view model in step with the main view model's news state flow. When an
 * emission's location differs from the one last recorded, cached articles are shown and then
 * dropped, or a fresh load starts if there are none. The forecast and location are recorded after
 * that check.
 */
package app.core

import com.weather.forecast.news.ui.MainViewModel
import com.weather.forecast.news.ui.WeatherDataState
import com.weather.forecast.news.ui.news.NewsListViewModel

suspend fun collectNewsState(
    mainViewModel: MainViewModel,
    newsListViewModel: NewsListViewModel,
) {
    val stateFlow = mainViewModel.newsState
    // Suspends for as long as collection runs, handling each location/forecast update.
    stateFlow.collect { state ->
        val viewModel = newsListViewModel
        val currentLocation = state.locationInfo
        if (!currentLocation.equals(viewModel.locationInfo)) {
            val cached = viewModel.newsRepository.cachedArticles
            if (!cached.isNullOrEmpty()) {
                // Sets an intermediate state that wraps the current feed value, before the built
                // list replaces it.
                viewModel._feedUiState.value = MappedDataState(
                    viewModel._feedUiState.value,
                    false,
                )
                val built = viewModel.buildNewsList(cached, false)
                viewModel._feedUiState.value = built
                viewModel.newsRepository.cachedArticles = null
            } else {
                viewModel.loadNews(false, false, false)
            }
        }
        // A state that is not Success keeps the forecast stored earlier.
        val forecast = (state as? WeatherDataState.Success)?.weather ?: viewModel.weatherForecast
        viewModel.weatherForecast = forecast
        viewModel.locationInfo = state.locationInfo
    }
}
