/*
 * Stores recently viewed locations in preferences as JSON, most recent first and capped at three,
 * moving a location that is already present to the front.
 */
package app.core

import androidx.datastore.preferences.core.MutablePreferences
import com.weather.forecast.news.data.geo.model.LocationInfo
import com.weather.forecast.news.data.user.UserPreferences
import com.weather.forecast.news.ui.location.RecentlyViewedLocationResult

internal suspend fun saveLocation(prefs: MutablePreferences, location: LocationInfo) {
    val oldString = prefs[UserPreferences.recentlyViewedKey]
    if (oldString != null) {
        // A stored but empty value throws an IllegalStateException rather than being reset.
        if (oldString.length <= 0) {
            throw IllegalStateException("\u7a7a\u5b57\u7b26\u4e32\u4e0d\u80fd\u88ab\u89e3\u6790")
        }
        val respone = JsonUtils.gson.fromJson(
            oldString, RecentlyViewedLocationResultBase().type
        ) as RecentlyViewedLocationResult?
        // Mục tiêu logic ở dây là cập nhật việc sử dụng Location gần đây.
        // Chỉ lên lưu lại tối đa 3 cái.
        val list = respone?.results?.distinct()?.toMutableList()
        // If parsing yields null or no results, control falls through and the list is overwritten
        // with only the new location.
        if (list != null) {
            // The check uses equality, and distinct() has already removed duplicates, so at most
            // one copy is removed before the location is re-added at the front.
            if (list.contains(location)) {
                list.remove(location)
            }
            list.add(0, location)
            // For example, with [A,B,C], adding D gives [D,A,B,C] and C is dropped. Adding B
            // instead gives [B,A,C], which needs no trim.
            if (list.size >= 4) {
                list.removeLast()
            }
            prefs[UserPreferences.recentlyViewedKey] = JsonUtils.toJson(RecentlyViewedLocationResult(list))
            return
        }
    }
    prefs[UserPreferences.recentlyViewedKey] = JsonUtils.toJson(RecentlyViewedLocationResult(mutableListOf(location)))
}
