/*
 * String constants naming ad scenes for the weather detail pages, in two groups: four "_BACK"
 * scenes and four banner scenes.
 */
package com.renrafen.lib.weather.util

/**
 * 广告场景名
 */
object AdConstants {
    /**
     * Each group has one entry per page: daily, hourly, radar and warning.
     */
    const val SCENE_DAILY_DETAILS_BACK = "weather_daily_back"
    const val SCENE_HOURLY_DETAILS_BACK = "weather_hourly_back"
    const val SCENE_RADAR_DETAILS_BACK = "radar_details_back"
    const val SCENE_WARNING_DETAILS_BACK = "weather_warning_back"
    const val SCENE_BANNER_RADAR_DETAIL = "radar_detail"
    const val SCENE_BANNER_HOURLY_DETAIL = "hourly_detail"
    const val SCENE_BANNER_DAILY_DETAIL = "daily_detail"
    const val SCENE_BANNER_WARNING_DETAIL = "warning_detail"
}
