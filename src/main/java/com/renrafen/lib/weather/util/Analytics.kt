/*
 * String constants naming analytics events: page-view events for the hourly, daily and warning
 * pages, and exit events for those pages plus radar.
 */
package com.renrafen.lib.weather.util

/**
 * 分析事件名称
 */
object Analytics {
    const val NAME_WEATHER_HOURLY_PV = "weather_hourly_pv"  // 小时天气进入页面的 pv
    const val NAME_WEATHER_DAILY_PV = "weather_daily_pv"    // 天气详情进入页面的 pv
    const val NAME_WEATHER_WARNING_PV = "weather_warning_pv"    // 灾害预警进入页面的 pv

    /**
     * These values differ from the AdConstants scene strings (for example "radar_details_exit"
     * versus "radar_details_back"), so the two sets can't be swapped.
     */
    const val RADAR_DETAILS_EXIT_WITH_ADS = "radar_details_exit"
    const val WEATHER_HOURLY_DETAILS_EXIT_WITH_ADS = "weather_hourly_exit"
    const val WEATHER_DAILY_DETAILS_EXIT_WITH_ADS = "weather_daily_exit"
    const val WEATHER_WARNING_DETAILS_EXIT_WITH_ADS = "weather_warning_exit"
}
