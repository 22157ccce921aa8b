/*
 * Names the four sides a margin can apply to: start, end, top and bottom.
 */
package com.weather.forecast.news.ext

enum class MarginType {
    START,
    END,
    TOP,
    BOTTOM
}
