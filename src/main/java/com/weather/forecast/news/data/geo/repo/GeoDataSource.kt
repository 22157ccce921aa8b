/*
 * Entry point for geo lookups. Each call builds a one-shot fetcher that receives this object for
 * its context, config and dispatcher, and returns that fetcher's result. createToken joins the
 * given values into one string and hashes it as lowercase hex MD5, two characters per byte.
 */
package com.weather.forecast.news.data.geo.repo

import android.content.Context
import app.core.ApiConfig
import app.core.IpLocationFetcher
import app.core.LocationKeywordFetcher
import app.core.LocationLookup
import kotlinx.coroutines.CoroutineDispatcher
import java.security.MessageDigest

/**
 * The geo service: IP location, reverse geocoding and place search.
 */
class GeoDataSource(
    val context: Context,
    val config: ApiConfig,
    val dispatcher: CoroutineDispatcher,
) {
    suspend fun fetchIpLocation() = IpLocationFetcher(this).fetchLocationByIp()

    suspend fun fetchGeoLocation(lat: Double, lng: Double, lang: String?, time: Long) =
        LocationLookup(this, lat, lng, lang, time).lookup()

    suspend fun searchGeoLocation(address: String, lang: String, time: Long) =
        LocationKeywordFetcher(this, address, lang, time).fetch()

    /** MD5 of the request's values in the order sent. */
    fun createToken(vararg values: Any?): String =
        MessageDigest.getInstance("MD5").digest(values.joinToString("").toByteArray())
            .joinToString("") { "%02x".format(it) }
}
