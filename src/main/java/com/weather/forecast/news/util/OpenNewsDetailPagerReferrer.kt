/*
 * Constants naming what opened the news detail pager.
 */
package com.weather.forecast.news.util

enum class OpenNewsDetailPagerReferrer {
  NEWS_NOTI, NEWS_FEED, WEATHER_NEWS, SUMMARY
}
