/*
 * Turns each preferences snapshot into a list of locations for the upstream collector. It first
 * parses the stored recently-viewed JSON and takes its results. If that key is absent, or parsing
 * fails and is reported to Crashlytics, it builds a one-element list from the saved single
 * location instead.
 */
package com.weather.forecast.news.data.user

import androidx.datastore.preferences.core.Preferences
import app.core.CollectionUtils
import app.core.CrashlyticsWrapper
import app.core.FallbackLocationInfoType
import app.core.FlowCollector
import app.core.JsonUtils
import app.core.LocationPreferences
import app.core.RecentlyViewedLocationResultBase
import com.weather.forecast.news.data.geo.model.LocationInfo
import com.weather.forecast.news.ui.location.RecentlyViewedLocationResult

internal class RecentlyViewedCollector(
    val upstream: FlowCollector<List<LocationInfo>>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val recentlyViewed = try {
            val json = value[LocationPreferences.recentlyViewedKey]
            if (json != null) {
                check(json.isNotEmpty()) { "空字符串不能被解析" }
                val result = JsonUtils.gson.fromJson<RecentlyViewedLocationResult>(
                    json,
                    RecentlyViewedLocationResultBase().type
                )
                // A null parse result or a null results field also leads to the single-location
                // fallback below.
                result?.results
            } else {
                null
            }
        } catch (e: Exception) {
            CrashlyticsWrapper.get().recordException(e)
            e.printStackTrace()
            null
        }
        // Without a stored list, fall back to the saved location
        val recentlyViewedValue = recentlyViewed ?: CollectionUtils.listOf(
            value[LocationPreferences.locationKey]?.let { json ->
                check(json.isNotEmpty()) { "空字符串不能被解析" }
                // Unlike the first parse, this one sits outside the try, so an empty or malformed
                // saved location propagates out of emit rather than being recorded.
                JsonUtils.gson.fromJson<LocationInfo>(
                    json,
                    FallbackLocationInfoType().type
                )
            }
        )
        upstream.emit(recentlyViewedValue)
    }
}
