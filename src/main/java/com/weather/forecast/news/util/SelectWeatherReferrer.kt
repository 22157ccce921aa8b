/*
 * Referrer constants describing how the weather view got selected.
 */
package com.weather.forecast.news.util

import app.core.Referrer

enum class SelectWeatherReferrer : Referrer {
  CLICK_TAB, NEWS_CARD, PUSH
}
