/*
 * Constants naming the page or step that opened location editing.
 */
package com.weather.forecast.news.util

enum class OpenEditLocationReferrer {
    QUICK_START, NEWS_TAB_PAGE, MINE_TAB_PAGE, WEATHER_TAB_PAGE
}
