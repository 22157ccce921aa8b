/*
 * Lists the product kinds, each tied to a two-letter prefix string.
 */
package com.weather.forecast.news.data.news.repo

enum class ProductType(val prefix: String) {
    LocalNews("LN"),
    WeatherNews("WN"),
    NewRadar("NR")
}
