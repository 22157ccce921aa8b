/*
 * Enumerates three result states: OK, no data, and error.
 */
package com.weather.forecast.news.push.source

enum class PushResult {
    RESULT_OK,

    RESULT_NO_DATA,

    RESULT_ERROR
}
