/*
 * Referrer constants describing how the news view got selected.
 */
package com.weather.forecast.news.util

import app.core.Referrer

enum class SelectNewsReferrer : Referrer {
  BACK_WEATHER, BACK_MINE, CLICK_TAB, PUSH
}
