package app.core

import com.weather.forecast.news.data.geo.model.LocationInfo

/**
 * Makes sure a location is stored:
 * 1. Keep the saved location if it is valid.
 * 2. Otherwise try automatic detection via the location repository and save the result as "auto".
 * 3. If that fails, save the first hot location as "hot".
 */
class LocateLocationAction {

    suspend fun ensureLocationAvailable() {
        // If a valid location was already saved, skip detection
        val saved: LocationInfo? = try {
            val source = AnalyticsProvider.userRepository().userPreferences.locationDataSource
            source.loadLocation()
        } catch (e: Exception) {
            CrashlyticsWrapper.get().recordException(e)
            // A failed read records the error and ends the whole call, so neither detection nor
            // the fallback runs.
            return
        }
        if (saved != null && saved.isValid) {
            return
        }

        // Try automatic detection
        val repo = AnalyticsProvider.locationRepository
        val detected = repo.resolveCurrentLocation(retry = true, useCache = false)
        // Only a successful and valid result is saved; anything else falls through to the hot
        // list.
        if (detected is SuccessResult && detected.data.isValid) {
            AnalyticsProvider.userRepository().saveLocation(detected.data, "auto")
            return
        }

        // Fallback: use the first hot location
        val popular = ResultCalls.safeCall(HotLocationsQuery(repo.hotLocationSource), AppDispatchers.background)
        // A failed or empty hot list leaves no location saved.
        if (popular is SuccessResult && popular.data.isNotEmpty()) {
            AnalyticsProvider.userRepository().saveLocation(popular.data.first(), "hot")
        }
    }
}
