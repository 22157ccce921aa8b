/*
 * Builds the rows of the location edit list from four inputs, in order. The current location row
 * is added unless the hint is hidden. Next come a header and the auto location row, which falls
 * back to LocationInfo.default() and shows loading while the state is LocationLoading. The recent
 * section, left out for quick start, also refills the user's recentLocations preference. Popular
 * cities come last.
 */
package app.core

import com.weather.forecast.news.R
import com.weather.forecast.news.data.geo.model.LocationInfo
import com.weather.forecast.news.ui.location.EditLocationViewModel

class LocationListLambda(
    private val viewModel: EditLocationViewModel
) : suspend (Boolean, LocationState, RecentState, PopularState) -> ItemListResult {

    override suspend fun invoke(
        isHintHidden: Boolean,
        locationState: LocationState,
        recentState: RecentState,
        popularState: PopularState
    ): ItemListResult {
        val list = ArrayList<AutoLocationState>()
        if (!isHintHidden) {
            list.add(CurrentLocationItem)
        }
        list.add(HeaderItem(R.string.current_location))
        val isLoading = locationState is LocationLoading
        val location = (locationState as? LocationLoaded)?.location ?: LocationInfo.default()
        list.add(AutoLocationUiState(location, isLoading))
        if (recentState is RecentLoaded) {
            // Recently viewed cities are left out when opened from quick start
            if (viewModel.fromParam.second != "QUICK_START") {
                // The header is added and the recentLocations set is emptied only when the first
                // recent entry has a city name.
                if (recentState.locations?.getOrNull(0)?.cityName != null) {
                    list.add(HeaderItem(R.string.recently_viewed))
                    viewModel.userRepository.userPreferences.recentLocations.clear()
                }
                // map runs only for its side effects and its result is dropped. Entries with no
                // city name are skipped; the rest are stored back and shown.
                recentState.locations?.map { info ->
                    if (info?.cityName != null) {
                        viewModel.userRepository.userPreferences.recentLocations.add(info)
                        list.add(RecentlyViewedUiState(info))
                    } else {
                        null
                    }
                }
            }
        }
        if (popularState is LocationsSuccess) {
            list.add(HeaderItem(R.string.popular_cities))
            // Each popular city row is built with the flag set to true.
            list.addAll(popularState.locations.map { LocationUiState(it, true) })
        }
        return ItemListResult(list)
    }
}
