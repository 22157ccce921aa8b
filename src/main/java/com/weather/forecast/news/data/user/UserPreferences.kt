/*
 * Reads a saved location and a recently viewed list, each stored as a JSON string in the user
 * DataStore, and exposes them as flows that emit again on every change to the store. The recently
 * viewed flow falls back to the single saved location when no list is stored or parsing fails. The
 * class also holds in-memory sets and tag and topic state flows that this class neither reads nor
 * persists.
 */
package com.weather.forecast.news.data.user

import android.content.Context
import androidx.datastore.preferences.core.stringPreferencesKey
import com.weather.forecast.news.data.geo.model.LocationInfo
import app.core.JsonUtils
import app.core.UserPrefsStore
import com.google.gson.reflect.TypeToken
import com.weather.forecast.news.ui.location.RecentlyViewedLocationResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

class UserPreferences(private val context: Context) {

    val appContext = context

    companion object {
        val locationKey = stringPreferencesKey("key_user_location")
        val recentlyViewedKey = stringPreferencesKey("key_user_recently_viewed")
    }

    /**
     * Subclassing fixes the type argument whose .type is passed to JsonUtils.gson.fromJson.
     */
    private class LocationInfoTypeToken : TypeToken<LocationInfo>()

    private class RecentlyViewedTypeToken : TypeToken<RecentlyViewedLocationResult>()

    private class LegacyLocationTypeToken : TypeToken<LocationInfo>()

    /**
     * Any parse failure, including an empty stored string rejected by check, is printed and
     * swallowed, so the flow emits LocationInfo.default() instead of failing; a missing key gives
     * the same default.
     */
    val locationFlow: Flow<LocationInfo> = UserPrefsStore.getUserDataStore(context).data.map { preferences ->
        try {
            preferences[locationKey]?.let { value ->
                check(value.isNotEmpty()) { "\u7a7a\u5b57\u7b26\u4e32\u4e0d\u80fd\u88ab\u89e3\u6790" }
                JsonUtils.gson.fromJson<LocationInfo>(value, LocationInfoTypeToken().type)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        } ?: LocationInfo.default()
    }

    /**
     * Emits the parsed results list; if the key is absent, results is null or parsing throws, it
     * emits a one-element list holding the saved location, or holding null when no location is
     * saved.
     */
    val recentlyViewedFlow: Flow<List<LocationInfo?>?> = UserPrefsStore.getUserDataStore(context).data.map { preferences ->
        var list: List<LocationInfo?>? = null
        try {
            list = preferences[recentlyViewedKey]?.let { value ->
                check(value.isNotEmpty()) { "\u7a7a\u5b57\u7b26\u4e32\u4e0d\u80fd\u88ab\u89e3\u6790" }
                JsonUtils.gson.fromJson<RecentlyViewedLocationResult>(value, RecentlyViewedTypeToken().type)
            }?.results
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Without a stored list, fall back to the single saved location
        if (list == null)
            // This parse sits outside the try, so an empty or malformed saved location throws
            // inside map and ends the flow with that exception.
            listOf(preferences[locationKey]?.let { value ->
                check(value.isNotEmpty()) { "\u7a7a\u5b57\u7b26\u4e32\u4e0d\u80fd\u88ab\u89e3\u6790" }
                JsonUtils.gson.fromJson<LocationInfo>(value, LegacyLocationTypeToken().type)
            })
        else
            list
    }

    /**
     * Plain HashSets that are not synchronized and not persisted here, so their contents last only
     * as long as this instance.
     */
    val recentLocations: HashSet<LocationInfo?> = HashSet()
    val viewedLocations: HashSet<LocationInfo?> = HashSet()

    /** Ids of the news articles and of the comments the user liked in this run. */
    val selectedTags = MutableStateFlow<Set<String>>(emptySet())
    /**
     * Starts empty and is held only in memory here.
     */
    val selectedTopics = MutableStateFlow<Set<String>>(emptySet())
}
