package app.core

import androidx.annotation.StringRes
import com.weather.forecast.news.data.geo.model.LocationInfo

/** A row of the edit-location list. */
interface AutoLocationState

data class HeaderItem(@StringRes val titleRes: Int) : AutoLocationState

data class LocationUiState(val location: LocationInfo, val isPopular: Boolean) : AutoLocationState

/** The row asking for the location permission. */
object CurrentLocationItem : AutoLocationState

/** The rows shown and whether a search is running. */
data class ItemListResult(
    val list: List<AutoLocationState> = emptyList(),
    val isLoading: Boolean = false,
)

/** The automatic location. */
sealed interface LocationState
object LocationLoading : LocationState
data class LocationLoaded(val location: LocationInfo) : LocationState
object LocationFailed : LocationState

/** The recently viewed locations. */
sealed interface RecentState
object DefaultSettings : RecentState
data class RecentLoaded(val locations: List<LocationInfo?>?) : RecentState

/** The popular cities. */
sealed interface PopularState
object LoadingState : PopularState
object EmptyLocations : PopularState
