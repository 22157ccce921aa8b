/*
 * Holds a location's parsed current, daily, hourly and warning forecasts as a parcelable value.
 * Reading curFore keeps the current reading fresh: once it is an hour or more away from now, the
 * hourly entry for the same day and hour is converted into a current forecast and cached in its
 * place.
 */
package com.renrafen.lib.weather.model

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import java.util.Calendar
import java.util.Date
import kotlin.math.abs

@Keep
@Parcelize
data class WeatherForecast(
    val lid: Long,
    val timeZoneMills: Long,
    private val currentForecast: CurrentForecast,
    val dayForecasts: List<DayForecast>,
    val hourForecasts: List<HourForecast>,
    val warningForecast: WarningForecast,
    var updateTime: Long = 0,
    var gmtOffsetMills: Long = 0,
    var cityName: String? = null,
) : Parcelable {
    /**
     * 当前气象，距当前时间超过一小时时取当前小时的小时气象转换为当前气象数据
     */
    @IgnoredOnParcel
    var curFore: CurrentForecast = currentForecast
        get() {
            // Here dts is in milliseconds, so a reading 30 minutes old is returned as it is, while
            // one 2 hours old triggers the hourly lookup.
            if (abs(field.dts - System.currentTimeMillis()) < 3600000L) {
                return field
            }
            // Taken once so every candidate hour is compared with the same moment, in the device's
            // default time zone.
            val findTime = Calendar.getInstance()
            // Hour dts is in seconds. Calendar.HOUR_OF_DAY is the 24-hour field (0–23). The first hour
            // matching today's day of year and that hour replaces field; otherwise field is kept.
            field = hourForecasts.firstOrNull {
                val cd = Calendar.getInstance()
                cd.time = Date(it.dts * 1000L)
                cd.get(Calendar.DAY_OF_YEAR) == findTime.get(Calendar.DAY_OF_YEAR) && cd.get(
                    Calendar.HOUR_OF_DAY
                ) == findTime.get(Calendar.HOUR_OF_DAY)
            }?.convertToCurrentForecast() ?: field
            // The converted dts is the hour's start in milliseconds, so later reads return this
            // cached value directly until an hour past that start.
            return field
        }
        private set

    /**
     * Copies from the constructor's currentForecast, not the cached curFore, so any field the hour
     * lacks keeps the API's current value. Sunrise and sunset come from today's day forecast when
     * one exists.
     */
    private fun HourForecast.convertToCurrentForecast() =
        currentForecast.copy(
            observationTime = observationTime,
            dts = dts * 1000L,
            temperature = temperature,
            forecastNumber = forecastNumber,
            weatherText = txtShort,
            uvIndex = uvIndex,
            realFeel = realFeel,
            windSpeed = windSpeed,
            windDirection = windDirection,
            humidity = humidity,
            pressure = pressure,
            visibility = visibility,
            dewPoint = dewPoint,
            cloudCover = cloudCover,
            sunRise = todayForecast()?.sunRiseTime ?: currentForecast.sunRise,
            sunSet = todayForecast()?.sunSetTime ?: currentForecast.sunSet,
            gmtOffsetMills = gmtOffsetMills
        )

    /**
     * Null when dayForecasts is empty or when no entry reports isToday.
     */
    fun todayForecast(): DayForecast? = dayForecasts.firstOrNull { it.isToday() }
}
