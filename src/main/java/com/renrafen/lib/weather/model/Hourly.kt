/*
 * Holds one hourly forecast record that Gson reads from compact JSON keys, and turns it into an
 * HourForecast through fromHourly. The caller supplies the zone offset and the day's sunrise and
 * sunset. The observation time string becomes GMT milliseconds first, and the other time values
 * and the day/night flag are derived from that number. Most fields pass through unchanged.
 */
package com.renrafen.lib.weather.model

import android.app.AlarmManager
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.renrafen.lib.weather.util.computeLocalMills
import com.renrafen.lib.weather.util.computeMills
import com.renrafen.lib.weather.util.dateTime2GmtMills

@Keep
data class Hourly(

    @SerializedName("pr")
    val precipitation: Float,
    @SerializedName("pp")
    val probabilityOfPrecipitation: Int,
    @SerializedName("upt")
    val updateTime: String,
    @SerializedName("wn")
    val windDirection: String,
    @SerializedName("uv")
    val uvIndex: Int,
    @SerializedName("c")
    val cloudCover: Int,
    @SerializedName("tp")
    val probabilityOfThunder: Int,
    @SerializedName("p")
    val pressure: Float,
    @SerializedName("s")
    val forecastNumber: String,
    @SerializedName("ws")
    val windSpeed: Float,
    @SerializedName("t")
    val temperature: Int,
    @SerializedName("time_tag")
    val timeTag: Int,
    @SerializedName("v")
    val visibility: Int,
    @SerializedName("tf")
    val realFeel: Int,
    @SerializedName("dt")
    val observationTime: String,
    @SerializedName("rh")
    val humidity: Int,
    @SerializedName("td")
    val dewPoint: Float,
    val txt: String,
    val dts: Int
) {

    /**
     * Builds the HourForecast; todaySunrise and currentDaySunset are compared with wallTimeInDay,
     * so they need the same milliseconds-within-the-day scale for the day flag to mean anything.
     */
    fun fromHourly(timeZoneOffset: Long, todaySunrise: Long, currentDaySunset: Long): HourForecast {
        val request_time = dateTime2GmtMills(observationTime, timeZoneOffset)
        val expTemp = temperature
        val expIcon = forecastNumber
        val expWeatherId = dts
        val expPop = probabilityOfPrecipitation
        // Time part of an ISO-like "dateTtime" value, or the whole value when there is no "T"
        var expUpdateTime = observationTime
        if (expUpdateTime.contains("T")) {
            // Only the segment after the first "T" is kept, so "…T13:00" yields "13:00".
            expUpdateTime = expUpdateTime.split("T")[1]
        }
        val localTime: Long = computeLocalMills(request_time, timeZoneOffset)
        val updateWallTime: Long = computeMills(request_time, timeZoneOffset)
        val conditionDescription = txt
        val realFeel = realFeel
        val precipitation = precipitation
        val windSpeed = windSpeed
        val windDirection = windDirection
        val humidity = humidity
        val pressure = pressure
        val cloudCover = cloudCover
        // Divided by 1000 as a float, so 16000 becomes 16.0.
        val visibility: Float = visibility.toFloat() / 1000
        val chance_of_thunder = probabilityOfThunder
        val dew_point = dewPoint.toFloat()
        val uvIndex = uvIndex
        val timeUpdate = updateTime
        // The remainder by INTERVAL_DAY (86,400,000 ms) keeps only the time of day, so two days
        // plus 3,600,000 ms yields 3,600,000, which is 01:00.
        val wallTimeInDay: Long = (computeMills(request_time, timeZoneOffset) + timeZoneOffset) % AlarmManager.INTERVAL_DAY
        // Sunrise itself counts as night and sunset is excluded; with sunrise 21,600,000 and
        // sunset 64,800,000, 01:00 is night and 12:00 is day.
        val isDuringDay = todaySunrise + 1 <= wallTimeInDay && wallTimeInDay < currentDaySunset
        return HourForecast(
            expTemp,
            expIcon,
            expWeatherId,
            expPop,
            observationTime,
            conditionDescription,
            realFeel,
            precipitation,
            windSpeed,
            windDirection,
            humidity,
            pressure,
            chance_of_thunder,
            dew_point,
            uvIndex,
            visibility,
            cloudCover, timeUpdate, isDuringDay, expUpdateTime, updateWallTime, localTime,
            request_time, timeZoneOffset
        )
    }
}
