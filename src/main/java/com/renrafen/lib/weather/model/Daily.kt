/*
 * Holds one day's forecast read from data with short keys and turns it into a DayForecast.
 * fromDaily derives GMT millisecond instants for the date, sunrise and sunset from
 * observationTime, the clock strings and gmtOffset. It then passes each instant through
 * computeMills and computeLocalMills and hands everything positionally to DayForecast. No state is
 * shared between calls.
 */
package com.renrafen.lib.weather.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.renrafen.lib.weather.util.computeLocalMills
import com.renrafen.lib.weather.util.computeMills
import com.renrafen.lib.weather.util.date2GmtMills
import com.renrafen.lib.weather.util.dateTime2GmtMills

/**
 * Kept from shrinking and renaming; each SerializedName gives the short field name read from the data.
 */
@Keep
data class Daily (
        @SerializedName("pr")
        val precipitation: Float,
        @SerializedName("pp")
        val probabilityOfPrecipitation: Int,
        @SerializedName("set")
        val sunSet: String,
        @SerializedName("tx")
        val highTemperature: Int,
        @SerializedName("wn")
        val windDirection: String,
        @SerializedName("ca")
        val cloudAvg: Int,
        @SerializedName("rise")
        val sunRise: String,
        @SerializedName("dl")
        val dayLength: Int,
        @SerializedName("tp")
        val probabilityOfThunder: Int,
        @SerializedName("tn")
        val lowTemperature: Int,
        @SerializedName("p")
        val pressure: Int,
        @SerializedName("s")
        val forecastNumber:String,
        @SerializedName("mrise")
        val monRise: String,
        @SerializedName("rh_avg")
        val humidityAvg: Int,
        @SerializedName("time_tag")
        val timeTag: Int,
        @SerializedName("wsx")
        val windSpeed: Float,
        @SerializedName("dt")
        val observationTime: String,
        @SerializedName("mset")
        val monSet: String,
        @SerializedName("upt")
        val updateTime: String,
        @SerializedName("uv")
        val uvIndex: Int,
        @SerializedName("mp")
        val moonPhase: Int,
        @SerializedName("txt")
        val txt: String,
        @SerializedName("dts")
        val dts: Int
) {

    /**
     * gmtOffset goes unchanged to every time helper and is also stored as the last DayForecast
     * argument, so all derived times share one offset.
     */
    fun fromDaily(gmtOffset: Long): DayForecast {
        // Only the date string is converted here; this instant feeds the last three time arguments
        // of DayForecast.
        val tempMillsTimeNoonInGMT = date2GmtMills(observationTime, gmtOffset)
        // Joins the date and the sunset clock string with a literal T, giving dateTclock. Sunrise
        // below is built the same way, so both must share observationTime's date.
        var sunSetInGMT = dateTime2GmtMills("$observationTime"+"T$sunSet", gmtOffset)
        var sunRiseInGMT = dateTime2GmtMills("$observationTime"+"T$sunRise", gmtOffset)

        // Arguments are positional and must follow DayForecast's constructor order. Sunrise and
        // sunset each pass the raw string, computeMills, computeLocalMills and the GMT instant.
        // Pressure becomes a Float scaled by 1.333, so 1000 becomes 1333.0.
        return DayForecast(
            dts,
            observationTime,
            forecastNumber,
            txt,
            highTemperature,
            lowTemperature,
            windSpeed,
            windDirection,

            sunRise,
            computeMills(sunRiseInGMT, gmtOffset),
            computeLocalMills(sunRiseInGMT, gmtOffset),
            sunRiseInGMT,
            sunSet,
            computeMills(sunSetInGMT, gmtOffset),
            computeLocalMills(sunSetInGMT, gmtOffset),
            sunSetInGMT,

            precipitation,
            probabilityOfPrecipitation,
            probabilityOfThunder,
            dayLength,
            monRise,
            monSet,
            moonPhase,

            uvIndex,
            cloudAvg,
            (pressure * 1.333F),
            humidityAvg,
            updateTime,

            computeMills(tempMillsTimeNoonInGMT, gmtOffset),
            computeLocalMills(tempMillsTimeNoonInGMT, gmtOffset),
            tempMillsTimeNoonInGMT,
            gmtOffset
        )
    }
}
