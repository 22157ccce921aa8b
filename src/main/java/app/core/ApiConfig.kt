package app.core

import android.content.Context
import com.weather.forecast.news.R

/**
 * The geo service's URLs. No host is named in the code: the base URL is the setting
 * geo_api_base_url (res/values/location.xml).
 */
class ApiConfig(context: Context) {
    private val baseUrl = context.getString(R.string.geo_api_base_url)
    val ipUrl = baseUrl + "ip"
    val url = baseUrl + "geo"
    val geoSearchUrl = baseUrl + "search"
}
