/*
 * Converts between LocationInfo and GeoLocation. Going to GeoLocation drops the country, state,
 * state code and flags. Going back rebuilds country and state by splitting longName on commas, and
 * for US places looks up a two-letter state code in a lazily built table. The rebuilt LocationInfo
 * is always marked usable.
 */
@file:JvmName("LocationInfoKt")

package com.weather.forecast.news.data.geo.model

/**
 * Keys are lowercase full names, including the District of Columbia and Puerto Rico, so a lookup
 * must lowercase the name first; the map is built once, on first access.
 */
private val stateMapper by lazy {
    buildMap {
        put("alabama", "AL")
        put("alaska", "AK")
        put("arizona", "AZ")
        put("arkansas", "AR")
        put("california", "CA")
        put("colorado", "CO")
        put("connecticut", "CT")
        put("delaware", "DE")
        put("district of columbia", "DC")
        put("florida", "FL")
        put("georgia", "GA")
        put("hawaii", "HI")
        put("idaho", "ID")
        put("illinois", "IL")
        put("indiana", "IN")
        put("iowa", "IA")
        put("kansas", "KS")
        put("kentucky", "KY")
        put("louisiana", "LA")
        put("maine", "ME")
        put("maryland", "MD")
        put("massachusetts", "MA")
        put("michigan", "MI")
        put("minnesota", "MN")
        put("mississippi", "MS")
        put("missouri", "MO")
        put("montana", "MT")
        put("nebraska", "NE")
        put("nevada", "NV")
        put("new hampshire", "NH")
        put("new jersey", "NJ")
        put("new mexico", "NM")
        put("new york", "NY")
        put("north carolina", "NC")
        put("north dakota", "ND")
        put("ohio", "OH")
        put("oklahoma", "OK")
        put("oregon", "OR")
        put("pennsylvania", "PA")
        put("puerto rico", "PR")
        put("rhode island", "RI")
        put("south carolina", "SC")
        put("south dakota", "SD")
        put("tennessee", "TN")
        put("texas", "TX")
        put("utah", "UT")
        put("vermont", "VT")
        put("virginia", "VA")
        put("washington", "WA")
        put("west virginia", "WV")
        put("wisconsin", "WI")
        put("wyoming", "WY")
    }
}

fun LocationInfo.mapToGeoLocation(): GeoLocation {
    return GeoLocation(
        cityName = cityName,
        showName = showName,
        longName = longName,
        placeId = placeId,
        lat = lat,
        lng = lng,
        types = types
    )
}

fun GeoLocation.mapToLocationInfo(isAutoLocation: Boolean): LocationInfo {
    // When longName is null, the parts, country, state and code all stay null, but the result is
    // still marked usable.
    val addresses = longName?.split(",")?.map { it.trim() }
    var country = addresses?.lastOrNull()
    // equals with ignoreCase accepts a null country and then returns false; "usa" in any letter
    // case becomes the full name that the US check further down compares against.
    if (country.equals("USA", true)) {
        country = LocationInfo.COUNTRY_US
    }
    // The part after the city is taken as the state
    val cityIndex = addresses?.indexOfFirst { it.lowercase() == cityName?.lowercase() } ?: -1
    // Needs more than two parts. If the city is not found, no state is taken.
    var stateName: String? = if (addresses != null && addresses.size > 2 && cityIndex >= 0 && cityIndex + 1 < addresses.size) {
        addresses[cityIndex + 1].trim()
    } else {
        null
    }
    // Example: longName "Brooklyn, New York City, New York, USA" with city "Brooklyn" has four
    // parts and the city at index 0. The first guess, "New York City", ends with "City", so the
    // next part, "New York", is taken, which gives the code "NY". The check is case-sensitive.
    if (stateName != null && stateName.endsWith("City") && addresses != null && cityIndex + 2 < addresses.size) {
        stateName = addresses[cityIndex + 2].trim()
    }
    var stateCode: String? = null
    // Only US places get a code; a state name missing from the table leaves it null.
    if (country.equals(LocationInfo.COUNTRY_US, true) && stateName != null) {
        stateCode = stateMapper[stateName.lowercase()]
    }
    // countryName keeps the trimmed and normalized country.
    return LocationInfo(
        cityName = cityName,
        showName = showName,
        longName = longName,
        countryName = country,
        stateName = stateName,
        stateCode = stateCode,
        placeId = placeId,
        lat = lat,
        lng = lng,
        types = types,
        isAutoLocation = isAutoLocation,
        canUse = true
    )
}
