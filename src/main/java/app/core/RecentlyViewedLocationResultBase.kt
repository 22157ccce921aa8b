package app.core

import com.weather.forecast.news.ui.location.RecentlyViewedLocationResult

/**
 * Subclassing records the nullable type argument in the class signature, where it stays readable
 * at runtime.
 */
class RecentlyViewedLocationResultBase : TypeCapture<RecentlyViewedLocationResult?>()
