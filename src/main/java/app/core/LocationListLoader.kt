/*
 * Loads popular locations for the device locale from bundled JSON and turns each entry into a
 * usable LocationInfo. It tries a language-country key, then the language alone, then "en", and
 * treats an empty string as no list for that key. Entries that fail to split are logged and
 * skipped.
 */
package app.core

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.weather.forecast.news.data.geo.model.LocationInfo
import com.weather.forecast.news.data.geo.repo.PopularLocationDataSource
import com.weather.forecast.news.util.TempLocationInfo
import java.util.Locale

class LocationListLoader(val source: PopularLocationDataSource) {

    fun load(): LocationSuccess<List<LocationInfo>> {
        val locations = arrayListOf<LocationInfo>()
        // For a locale of en-US, the keys tried are "en_us", then "en", then "en" again.
        val lang = Locale.getDefault().language.lowercase(Locale.ROOT)
        val country = Locale.getDefault().country.lowercase(Locale.ROOT)
        var jsonStr = CityListReader.readPopularCities("${lang}_${country}")
        if (jsonStr.isEmpty()) {
            jsonStr = CityListReader.readPopularCities(lang)
        }
        if (jsonStr.isEmpty()) {
            jsonStr = CityListReader.readPopularCities("en")
        }
        val jsonList = if (jsonStr.isNotEmpty()) {
            if (jsonStr.isEmpty()) {
                throw IllegalStateException("\u7a7a\u5b57\u7b26\u4e32\u4e0d\u80fd\u88ab\u89e3\u6790")
            }
            // Parse errors from gson are not caught here and propagate to the caller.
            JsonUtils.gson.fromJson(jsonStr, TempLocationListToken().type) as List<TempLocationInfo>
        } else {
            emptyList()
        }
        // Splitting uses any of three comma characters, so one longName format covers different
        // scripts.
        val regex = arrayOf("،", ",", "，")
        for (tmp in jsonList) {
            try {
                val cityName = tmp.cityName
                val stateName = tmp.stateName
                val areaName = tmp.longName.split(*regex)[1]
                // latLong is expected as "lat,lng". For example, "48.85,2.35" gives lat "48.85"
                // and lng "2.35", and a value without a comma throws on the index [1].
                val latitude = tmp.latLong.split(*regex)[0]
                val longitude = tmp.latLong.split(*regex)[1]
                // For a longName of "Paris, Ile-de-France, France", the last piece trimmed is
                // "France".
                val displayCountry = tmp.longName.split(*regex).last().trim()
                val longName = tmp.longName
                locations.add(
                    LocationInfo(
                        cityName = cityName,
                        longName = longName,
                        countryName = displayCountry,
                        stateName = stateName,
                        lat = latitude,
                        lng = longitude,
                        canUse = true
                    )
                )
            } catch (ex: java.lang.Exception) {
                // A bad entry is printed and sent to Crashlytics, and the loop moves on, so the
                // remaining entries still load.
                ex.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(ex)
            }
        }
        // The result is always wrapped as a success, even when the list is empty.
        return LocationSuccess(locations)
    }
}
