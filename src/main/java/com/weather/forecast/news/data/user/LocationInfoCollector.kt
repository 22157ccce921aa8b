/*
 * Turns each preferences snapshot into one LocationInfo and passes it to the upstream collector by
 * parsing the JSON stored under the location key. A missing key, an empty string or a parse
 * failure yields LocationInfo.default() instead, so upstream gets a value on every emission.
 */
package com.weather.forecast.news.data.user

import androidx.datastore.preferences.core.Preferences
import app.core.CrashlyticsWrapper
import app.core.FlowCollector
import app.core.JsonUtils
import app.core.LocationInfoList
import app.core.LocationPreferences
import com.weather.forecast.news.data.geo.model.LocationInfo

internal class LocationInfoCollector(
    val upstream: FlowCollector<LocationInfo>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val item = try {
            val json = value[LocationPreferences.locationKey]
            if (json != null) {
                // An empty stored string throws here, so it is recorded to Crashlytics like any
                // other parse failure.
                check(json.isNotEmpty()) { "空字符串不能被解析" }
                JsonUtils.gson.fromJson<LocationInfo>(
                    json,
                    LocationInfoList().type
                )
            } else {
                null
            }
        } catch (e: Exception) {
            CrashlyticsWrapper.get().recordException(e)
            e.printStackTrace()
            null
        } ?: LocationInfo.default()
        upstream.emit(item)
    }
}
