package com.renrafen.lib.weather.model

import androidx.annotation.Keep
import app.core.JsonKey
import com.renrafen.lib.weather.util.computeLocalMills
import com.renrafen.lib.weather.util.computeMills
import com.renrafen.lib.weather.util.date2GmtMills
import com.renrafen.lib.weather.util.dateTime2GmtMills

/**
 * Kept from shrinking and renaming; each JsonKey gives the short field name read from the data.
 */
@Keep
data class Daily (
        @JsonKey("pr")
        val precipitation: Float,
        @JsonKey("pp")
        val probabilityOfPrecipitation: Int,
        @JsonKey("set")
        val sunSet: String,
        @JsonKey("tx")
        val highTemperature: Int,
        @JsonKey("wn")
        val windDirection: String,
        @JsonKey("ca")
        val cloudAvg: Int,
        @JsonKey("rise")
        val sunRise: String,
        @JsonKey("dl")
        val dayLength: Int,
        @JsonKey("tp")
        val probabilityOfThunder: Int,
        @JsonKey("tn")
        val lowTemperature: Int,
        @JsonKey("p")
        val pressure: Int,
        @JsonKey("s")
        val forecastNumber:String,
        @JsonKey("mrise")
        val monRise: String,
        @JsonKey("rh_avg")
        val humidityAvg: Int,
        @JsonKey("time_tag")
        val timeTag: Int,
        @JsonKey("wsx")
        val windSpeed: Float,
        @JsonKey("dt")
        val observationTime: String,
        @JsonKey("mset")
        val monSet: String,
        @JsonKey("upt")
        val updateTime: String,
        @JsonKey("uv")
        val uvIndex: Int,
        @JsonKey("mp")
        val moonPhase: Int,
        @JsonKey("txt")
        val txt: String,
        @JsonKey("dts")
        val dts: Int
) {

    /**
     * Sunrise, sunset and the day's date each go out four ways: the raw string, computeMills,
     * computeLocalMills and the GMT millis value.
     */
    fun fromDaily(gmtOffset: Long): DayForecast {
        val tempMillsTimeNoonInGMT = date2GmtMills(observationTime, gmtOffset)
        // Sunrise and sunset are clock times on the observation date, joined as "<date>T<time>"
        // before conversion.
        var sunSetInGMT = dateTime2GmtMills("$observationTime"+"T$sunSet", gmtOffset)
        var sunRiseInGMT = dateTime2GmtMills("$observationTime"+"T$sunRise", gmtOffset)

        // Arguments are positional, and many neighbours share a type, so a swap still compiles.
        // Pressure is scaled by 1.333: 760 becomes 1013.08.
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
