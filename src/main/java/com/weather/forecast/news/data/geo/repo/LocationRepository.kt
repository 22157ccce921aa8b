/*
 * Works out the device's position, turns it into a LocationInfo and keeps the saved auto location
 * current. resolveCurrentLocation takes a last-known fix, falling back to an IP lookup when
 * allowed, and reverse-geocodes only when forced or at least 10 km from the saved location.
 * loadCurrentLocationInfo runs under a mutex and calls it when the saved location is automatic and
 * stale or a refresh is forced, saving the result only if it moved over 10 km. searchLocations
 * forwards a text query to the data source and maps each match.
 */
package com.weather.forecast.news.data.geo.repo

import app.core.AnalyticsProvider
import app.core.EmptyLocationListener
import app.core.LocalNewsRepository
import app.core.LocationFailure
import app.core.LocationResult
import app.core.LocationSuccess

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager

import androidx.core.content.ContextCompat

import com.google.firebase.crashlytics.FirebaseCrashlytics

import com.weather.forecast.news.data.geo.model.LocationInfo
import com.weather.forecast.news.data.geo.model.mapToLocationInfo

import kotlin.coroutines.cancellation.CancellationException
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

import java.util.Locale

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext

import timber.log.Timber

class LocationRepository(
    private val context: Context,
    private val dataSource: GeoDataSource,
    private val userRepository: LocalNewsRepository,
    val popularLocationDataSource: PopularLocationDataSource,
) {
    /**
     * Serialises loadCurrentLocationInfo so two callers cannot refresh and save the location at
     * the same time.
     */
    private val mutex = Mutex()

    // Great-circle distance in kilometres (haversine formula).
    fun distanceKm(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
        val R = 6371.0
        val dLat = (lat2 - lat1) * PI / 180
        val dLon = (lon2 - lon1) * PI / 180
        val a = sin(dLat / 2) * sin(dLat / 2) +
            cos(lat1 * PI / 180) * cos(lat2 * PI / 180) *
            sin(dLon / 2) * sin(dLon / 2)
        val c = 2 * atan2(sqrt(a), sqrt(1 - a))
        return R * c
    }

    suspend fun resolveCurrentLocation(allowIp: Boolean, force: Boolean): LocationResult<LocationInfo> {
        val last = getLastKnownLocation()
        var lat = last?.latitude
        var lon = last?.longitude
        // The IP lookup runs only when there is no fix and allowIp is true; a failed IP result
        // leaves both values null and ends in GetLatLngError.
        if ((lat == null || lon == null) && allowIp) {
            val ip = withContext(dataSource.dispatcher) { dataSource.fetchIpLocation() }
            if (ip is LocationSuccess) {
                lat = ip.value.latitude
                lon = ip.value.longitude
            }
        }
        if (lat == null || lon == null) {
            return LocationFailure(CurrentLocationError.GetLatLngError)
        }

        val cached = userRepository.userPreferences.locationFlow.first()
        val distance = distanceKm(cached.latitude, cached.longitude, lat, lon)
        // Example: 12 km from the saved point triggers a geocode, while 3 km returns the saved
        // location. A NaN distance also fails the `< 10.0` test, so it fetches.
        val shouldFetch = force || !(distance < 10.0)

        if (shouldFetch) {
            val language = Locale.getDefault().language
            val requestTime = System.currentTimeMillis()
            val result = withContext(dataSource.dispatcher) {
                dataSource.fetchGeoLocation(lat, lon, language, requestTime)
            }
            if (result is LocationSuccess) {
                // Only the first geocode entry is mapped; null data or an empty list falls through
                // to the parse-error path below.
                val location = result.value.data?.firstOrNull()?.mapToLocationInfo(true)
                if (location != null) {
                    AnalyticsProvider.locationPrefs().lastLocationTime = System.currentTimeMillis()
                    return LocationSuccess(location)
                }
            }
            // Reached both when the request fails and when it returns no usable entry.
            AnalyticsProvider.analytics().track("geo_parse_error", "msg" to "lat=$lat,lng=$lon")
            return LocationFailure(CurrentLocationError.GeoParseError)
        }

        // Stamping the time here too makes loadCurrentLocationInfo treat a nearby, unchanged
        // location as fresh.
        AnalyticsProvider.locationPrefs().lastLocationTime = System.currentTimeMillis()
        return LocationSuccess(cached)
    }

    suspend fun getLastKnownLocation(): Location? {
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return null
        }
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return try {
            // GPS sorts first, and the search stops at the first provider that yields a non-null
            // fix.
            locationManager.allProviders
                .sortedWith(compareBy { if (it == LocationManager.GPS_PROVIDER) -1 else 1 })
                .firstNotNullOfOrNull { provider ->
                    // Briefly request updates so the provider refreshes its last known fix.
                    val result = runCatching {
                        val listener = EmptyLocationListener()
                        // Minimum interval 5000 ms and minimum distance 500 m; the 500 ms wait
                        // gives the provider time to update before the listener is removed in
                        // finally, even on cancellation.
                        locationManager.requestLocationUpdates(provider, 5000, 500f, listener)
                        try {
                            delay(500)
                        } finally {
                            locationManager.removeUpdates(listener)
                        }
                        locationManager.getLastKnownLocation(provider)
                    }
                    // runCatching also catches coroutine cancellation, so it is rethrown; any
                    // other error is logged and that provider yields null.
                    result.exceptionOrNull()?.let { e ->
                        if (e is CancellationException) throw e
                        Timber.d(
                            "\u5b9a\u4f4d\u5f02\u5e38\uff1a${e.message}, provider=$provider",
                        )
                    }
                    val location = result.getOrNull()
                    Timber.d("\u5b9a\u4f4d\uff1aprovider=$provider, location=$location")
                    location
                }
        } catch (e: Exception) {
            // Failures outside a single provider are recorded to Crashlytics and yield null
            // instead of propagating.
            if (e is CancellationException) throw e
            FirebaseCrashlytics.getInstance().recordException(e)
            e.printStackTrace()
            null
        }
    }

    suspend fun loadCurrentLocationInfo(force: Boolean): LocationInfo {
        // Locked before the try so that finally only unlocks a mutex this call actually holds.
        mutex.lock()
        return try {
            val cached = userRepository.userPreferences.locationFlow.first()
            val lastFetchedTime = AnalyticsProvider.locationPrefs().lastLocationTime
            // An auto location is refreshed at most every half hour unless forced.
            val isExpired = abs(System.currentTimeMillis() - lastFetchedTime) > 1800000L
            val refreshed = if (cached.isAutoLocation && (force || isExpired)) {
                // force = true makes resolveCurrentLocation always geocode; the 10 km check is
                // applied afterwards here.
                when (val result = resolveCurrentLocation(allowIp = false, force = true)) {
                    is LocationFailure -> null
                    is LocationSuccess -> result.value
                }
            } else {
                null
            }
            // A refresh within 10 km is discarded and the saved location returned, so small moves
            // cause no writes.
            if (refreshed != null && distanceKm(cached.latitude, cached.longitude, refreshed.latitude, refreshed.longitude) > 10.0) {
                userRepository.saveLocation(refreshed, "auto")
                userRepository.saveCityLocation(refreshed)
                return refreshed
            }
            cached
        } finally {
            mutex.unlock()
        }
    }

    /**
     * A null data list gives a success holding null; failures are passed through unchanged.
     */
    suspend fun searchLocations(query: String): LocationResult<List<LocationInfo>?> {
        val language = Locale.getDefault().language
        val requestTime = System.currentTimeMillis()
        val result = withContext(dataSource.dispatcher) {
            dataSource.searchGeoLocation(query, language, requestTime)
        }
        return when (result) {
            is LocationSuccess -> LocationSuccess(
                result.value.data?.map { it.mapToLocationInfo(false) },
            )
            is LocationFailure -> result
        }
    }
}
