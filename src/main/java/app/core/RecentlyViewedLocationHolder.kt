/*
 * Specializes o80 for RecentlyViewedLocationResult and adds no members of its own.
 */
package app.core

import app.core.o80
import com.weather.forecast.news.ui.location.RecentlyViewedLocationResult

class RecentlyViewedLocationHolder : o80<RecentlyViewedLocationResult>()
