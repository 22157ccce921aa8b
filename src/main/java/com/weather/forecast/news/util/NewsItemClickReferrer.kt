/*
 * Constants naming where a news item click came from.
 */
package com.weather.forecast.news.util

enum class NewsItemClickReferrer {
  NEWS_TAB_PAGE, NEWS_SOURCE_PAGE, NEWS_SUMMARY_PAGE
}
