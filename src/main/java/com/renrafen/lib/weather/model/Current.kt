package com.renrafen.lib.weather.model

import androidx.annotation.Keep
import app.core.JsonKey

/**
 * Keeps the class and its members when the build shrinks code, so the JSON key mapping still finds
 * them.
 */
@Keep
data class Current(
    @JsonKey("pr")
    val precipitationOverSix: Float, //Precipitation over the last 6 hours
    @JsonKey("prestend")
    val prestend: Int, //Tendency to change atmospheric pressure
    @JsonKey("c")
    val cloudCover: Int, // Cloud cover
    @JsonKey("dist")
    val stationDist: Int, // Distance to the observing station
    @JsonKey("wn")
    val windDirection: String,
    @JsonKey("p")
    val pressure: Float, // Atmospheric pressure
    @JsonKey("s")
    val forecastNumber: String,
    val station: String,
    @JsonKey("ws")
    val windSpeed: Float,
    @JsonKey("t")
    val temperature: Int, //Current temperature
    @JsonKey("time_tag")
    val timeTag: Int,
    @JsonKey("v")
    val visibility: Int, //Visibility
    @JsonKey("tf")
    val realFeel: Int, //Feels-like temperature
    @JsonKey("dt")
    val observationTime: String, //local time, the date may be followed by "T" and the time
    @JsonKey("rh")
    val humidity: Int,
    @JsonKey("td")
    val dewPoint: Float, // Temperature of the dew point
    @JsonKey("uv")
    val uvIndex: Int, // Ultraviolet radiation index at the current moment
    val txt: String,
    val dts: Int //utc, in seconds
) {
    fun fromCurrent(currentTimeMillis: Long, startTime: Long, endTime: Long) = CurrentForecast(
        date = observationTime.let { if (it.contains("T")) it.split("T")[0] else it } ,
        timeMillis = dts * 1000L,
        station = station,
        stationDist = stationDist,
        temperature = temperature,
        forecastNumber = forecastNumber,
        txt = txt,
        uvIndex = uvIndex,
        realFeel = realFeel,
        windSpeed = windSpeed,
        windDirection = windDirection,
        humidity = humidity,
        pressure = pressure,
        visibility = visibility / 1000f,
        precipitationOverSix = precipitationOverSix,
        dewPoint = dewPoint,
        prestend = prestend,
        cloudCover = cloudCover,
        startTime = startTime,
        endTime = endTime,
        timestamp = currentTimeMillis
    )
}
