package com.renrafen.lib.weather.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keeps the class and its members when the build shrinks code, so the JSON key mapping still finds
 * them.
 */
@Keep
data class Current(
    @SerializedName("pr")
    val precipitationOverSix: Float, //Precipitation over the last 6 hours
    @SerializedName("prestend")
    val prestend: Int, //Tendency to change atmospheric pressure
    @SerializedName("c")
    val cloudCover: Int, // Cloud cover
    @SerializedName("dist")
    val stationDist: Int, // Distance to the observing station
    @SerializedName("wn")
    val windDirection: String,
    @SerializedName("p")
    val pressure: Float, // Atmospheric pressure
    @SerializedName("s")
    val forecastNumber: String,
    val station: String,
    @SerializedName("ws")
    val windSpeed: Float,
    @SerializedName("t")
    val temperature: Int, //Current temperature
    @SerializedName("time_tag")
    val timeTag: Int,
    @SerializedName("v")
    val visibility: Int, //Visibility
    @SerializedName("tf")
    val realFeel: Int, //Feels-like temperature
    @SerializedName("dt")
    val observationTime: String, //local time, the date may be followed by "T" and the time
    @SerializedName("rh")
    val humidity: Int,
    @SerializedName("td")
    val dewPoint: Float, // Temperature of the dew point
    @SerializedName("uv")
    val uvIndex: Int, // Ultraviolet radiation index at the current moment
    val txt: String,
    val dts: Int //utc, in seconds
) {
    fun fromCurrent(currentTimeMillis: Long, startTime: Long, endTime: Long) = CurrentForecast(
        observationTime = observationTime.let { if (it.contains("T")) it.split("T")[0] else it } ,
        dts = dts * 1000L,
        station = station,
        stationDist = stationDist,
        temperature = temperature,
        forecastNumber = forecastNumber,
        weatherText = txt,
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
        sunRise = startTime,
        sunSet = endTime,
        gmtOffsetMills = currentTimeMillis
    )
}
