/*
 * Mirrors the weather API's JSON layout for Gson and turns it into the app's own WeatherForecast
 * model. Callers check isSuccess before converting. fromWeatherResponse maps the daily entries
 * first, because the first day supplies sunrise and sunset to the current and hourly conversions.
 * It then patches the hour that matches the current observation.
 */
package com.renrafen.lib.weather.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Api 接口的数据结构，这里的信息是和API保持一致的，xxxForecast 等模型使用的是自己的格式。
 */
@Keep
data class WeatherResponse(
    val status: String,
    @SerializedName("d_id")
    val dId: Int,
    val warning: Warning,
    @SerializedName("cc")
    val current: Current,
    @SerializedName("fch")
    val hourly: List<Hourly>,
    @SerializedName("fcd")
    val daily: List<Daily>,
    @SerializedName("loc")
    val location: Location,
    val src: String,
    val update: Float
) {

    /**
     * 判断是否有效数据
     */
    fun isSuccess(): Boolean {
        // Both the status text and d_id must match, so a status of ok with any other d_id is still
        // rejected.
        return status == "ok" && dId == 1
    }

    /**
     * Passing updateTime lets a caller stamp the result with a time other than the moment of
     * conversion.
     */
    fun fromWeatherResponse(updateTime: Long = System.currentTimeMillis()): WeatherForecast {
        // tzoffset is in seconds, so 28800 becomes 28800000 milliseconds.
        val gmt = location.tzoffset * 1000L
        val dailyForecasts = daily.map { it.fromDaily(gmt) }
        // An empty daily list leaves sunrise and sunset at 0 for every conversion below.
        val sunRiseTime = dailyForecasts.firstOrNull()?.sunRiseTime ?: 0L
        val sunSetTime = dailyForecasts.firstOrNull()?.sunSetTime ?: 0L
        val currentForecast = current.fromCurrent(gmt, sunRiseTime, sunSetTime)
        return WeatherForecast(
            lid = location.lid,
            timeZoneMills = location.tzoffset * 1000L,
            currentForecast = currentForecast,
            dayForecasts = dailyForecasts,
            hourForecasts = hourly.map {
                var hourForecast = it.fromHourly(gmt, sunRiseTime, sunSetTime)
                // The hour that shares the current observation's dts takes the observed values, so
                // the hourly list and the current reading show the same weather for that hour.
                if (hourForecast.dts == current.dts) {
                    hourForecast = hourForecast.copy(
                        temperature = currentForecast.temperature,
                        forecastNumber = currentForecast.forecastNumber,
                        txtShort = currentForecast.weatherText,
                        uvIndex = currentForecast.uvIndex,
                        realFeel = currentForecast.realFeel,
                        windSpeed = currentForecast.windSpeed,
                        windDirection = currentForecast.windDirection,
                        humidity = currentForecast.humidity,
                        pressure = currentForecast.pressure,
                        visibility = currentForecast.visibility,
                        dewPoint = currentForecast.dewPoint,
                        cloudCover = currentForecast.cloudCover
                    )
                }
                hourForecast
            },
            warningForecast = warning.fromWarning(),
            updateTime = updateTime,
            gmtOffsetMills = gmt
        )
    }

    companion object {
        const val NULL_VALUE_INT = -999
        const val NULL_VALUE_FLOAT = -999f
    }

}
