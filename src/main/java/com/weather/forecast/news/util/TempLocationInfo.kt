/*
 * Value holder of four location strings, compared by value as a data class.
 */
package com.weather.forecast.news.util

data class TempLocationInfo(
  val cityName: String,
  val stateName: String,
  val longName: String,
  val latLong: String
)
