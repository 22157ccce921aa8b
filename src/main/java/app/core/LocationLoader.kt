/*
 * Runs one location search for the view model's current search text and publishes the outcome as
 * list state. Loading is marked first, so the UI can show progress until a result arrives.
 */
package app.core

import com.weather.forecast.news.ui.location.EditLocationViewModel

/**
 * 搜索地点并更新 UI 状态
 */
class LocationLoader(private val viewModel: EditLocationViewModel) {
    suspend fun load() {
        viewModel.mutableState.value = ItemListResult(isLoading = true)
        val word = viewModel.searchText
        val result = viewModel.locationRepository.searchLocations(word)
        when (result) {
            is LocationFailure -> {
                viewModel.mutableState.value = ItemListResult(isLoading = false)
            }
            is LocationSuccess -> {
                val list = result.value
                // A null result list becomes an empty list, and each location is wrapped with
                // false as its second field.
                val uiList = list?.map { LocationUiState(it, false) } ?: emptyList()
                viewModel.mutableState.value = ItemListResult(list = uiList, isLoading = false)
            }
        }
    }
}
