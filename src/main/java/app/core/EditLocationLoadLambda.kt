/*
 * Reads the repository's location source on the IO dispatcher, then publishes the outcome to
 * uiState: a failure becomes EmptyLocations, a success becomes LocationsSuccess with its data.
 */
package app.core

import com.weather.forecast.news.ui.location.EditLocationViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun EditLocationViewModel.loadLocationsInto() {
    val source = repository.locationSource
    // Loads the saved locations off the main thread
    val result = withContext(Dispatchers.IO, LocationListLoader(source, null))
    when (result) {
        is LocationFailure -> {
            uiState.emit(EmptyLocations)
        }
        is LocationSuccess -> {
            uiState.emit(LocationsSuccess(result.data))
        }
    }
}
