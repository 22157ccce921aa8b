package com.weather.forecast.news.data.geo.repo

sealed class CurrentLocationError : Exception() {
    /** Neither the device nor the IP lookup gave coordinates. */
    object GetLatLngError : CurrentLocationError()

    /** Reverse geocoding failed or gave no place. */
    object GeoParseError : CurrentLocationError()
}
