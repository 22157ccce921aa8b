/*
 * Gson type token for reading a nullable RecentlyViewedLocationResult.
 */
package app.core

import com.google.gson.reflect.TypeToken

import com.weather.forecast.news.ui.location.RecentlyViewedLocationResult

class RecentlyViewedLocationResultBase : TypeToken<RecentlyViewedLocationResult?>()
