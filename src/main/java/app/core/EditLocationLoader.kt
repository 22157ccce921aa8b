package app.core

import com.weather.forecast.news.ui.location.EditLocationViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class EditLocationLoader(
    private val viewModel: EditLocationViewModel
) {
    /**
     * Loads the popular cities on the IO dispatcher and emits the result back on the caller's context. A
     * failure emits LoadingState instead of an error state.
     */
    suspend fun load() {
        val result = withContext(Dispatchers.IO) {
            viewModel.locationRepository.popularLocationDataSource.loadPopularLocations()
        }

        when (result) {
            is LocationFailure -> {
                viewModel.serviceCityListFlow.emit(LoadingState)
            }
            is LocationSuccess -> {
                viewModel.serviceCityListFlow.emit(LocationsSuccess(result.value))
            }
        }
    }
}
