/*
 * Computes moon-phase data for a moment offset from now by diffTime milliseconds. The lit
 * percentage comes from a trigonometric model of sun and moon longitudes. The next new and full
 * moon are found by stepping from fixed reference instants in whole mean lunar months, then turned
 * into day counts and formatted dates. calculatePhaseData is the entry point: the two gap methods
 * store the next-moon instants in fields, so they must run before those fields are formatted.
 */
package com.renrafen.lib.weather.model

import com.renrafen.lib.weather.util.WeatherUnitManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin

class CalculatePhaseData(diffTime: Long = 0L) {
    private val nowL: Long
    private val nowRemainderL: Long
    private var nexNewMoonL: Long = 0
    private var nextFullMoonL: Long = 0

    companion object {
        private const val ONE_DAY: Long = 86400000L // 一天的时间
        private const val LUNAR_MONTH: Long = 2551442976L   //农历月毫秒数 (29.53059 天)
        private const val NEW_MOON_EPOCH = 1388574840000L // 新月时间点
        private const val FULL_MOON_EPOCH = 1389847929000L // 满月时间点
    }

    init {
        nowL = System.currentTimeMillis() + diffTime
        // Time elapsed since the latest new moon; Kotlin's % keeps the dividend's sign, so a nowL
        // before NEW_MOON_EPOCH gives a negative remainder.
        nowRemainderL = (nowL - NEW_MOON_EPOCH) % LUNAR_MONTH
    }

    // Illuminated part of the moon in percent, negative in the second half of the lunar cycle
    private fun calculateLunarPhase() : Double {
        // Reads the system clock rather than nowL. The deprecated Date constructor takes years
        // from 1900 and zero-based months, in the local time zone, and the Long divisions below
        // drop partial days.
        val secondsSinceRef = (Date().time - Date(89, 11, 31, 0, 0, 0).time) / 1000
        val daysSinceRef = (secondsSinceRef / 60 / 60 / 24).toDouble()
        val sunMeanDaysDegrees = 0.9856473563866011 * daysSinceRef
        // Wraps the angle into 0–360 degrees; for example 725 becomes 725 - 2*360 = 5.
        val sunMeanDegrees = if (sunMeanDaysDegrees > 0.0) {
            sunMeanDaysDegrees - Math.floor(Math.abs(sunMeanDaysDegrees / 360)) * 360
        } else {
            sunMeanDaysDegrees + (Math.floor(Math.abs(sunMeanDaysDegrees / 360)) * 360 + 360)
        }
        val sunAnomaly = sunMeanDegrees + 279.403303 - 282.768422
        val sunAnomalyRad = (if (sunAnomaly < 0.0) sunAnomaly + 360 else sunAnomaly) * Math.PI / 180
        var sunLongitude = sin(sunAnomalyRad) * 6.016679999999999 / Math.PI + sunMeanDegrees + 279.403303
        if (sunLongitude > 360.0) {
            sunLongitude -= 360.0
        }

        val moonMeanLongitudeRaw = 13.1763966 * daysSinceRef + 318.351648
        val moonMeanLongitude = if (moonMeanLongitudeRaw > 0.0) {
            moonMeanLongitudeRaw - Math.floor(Math.abs(moonMeanLongitudeRaw / 360)) * 360
        } else {
            Math.floor(Math.abs(moonMeanLongitudeRaw / 360)) * 360 + 360 + moonMeanLongitudeRaw
        }
        val moonAnomalyRaw = moonMeanLongitude - 0.1114041 * daysSinceRef - 36.34041
        val moonMeanAnomaly = if (moonAnomalyRaw > 0.0) {
            moonAnomalyRaw - Math.floor(Math.abs(moonAnomalyRaw / 360)) * 360
        } else {
            Math.floor(Math.abs(moonAnomalyRaw / 360)) * 360 + 360 + moonAnomalyRaw
        }
        val nodeLongitude = 318.510107 - daysSinceRef * 0.0529539
        if (nodeLongitude > 0.0) {
            Math.floor(Math.abs(nodeLongitude / 360))
        } else {
            Math.floor(Math.abs(nodeLongitude / 360))
        }

        val evection = sin(((moonMeanLongitude - sunLongitude) * 2 - moonMeanAnomaly) * Math.PI / 180) * 1.2739
        val annualEquation = sin(sunAnomalyRad) * 0.1858
        val correctedAnomaly = moonMeanAnomaly + evection - annualEquation - sin(sunAnomalyRad) * 0.37
        val moonLongitude = moonMeanLongitude + evection + sin(correctedAnomaly * Math.PI / 180) * 6.2886 - annualEquation +
            sin(correctedAnomaly * 2 * Math.PI / 180) * 0.214
        val moonAgeRad = (sin((moonLongitude - sunLongitude) * 2 * Math.PI / 180) * 0.6583 + moonLongitude - sunLongitude) *
            Math.PI / 180
        // Maps the phase angle to percent lit: 0° gives 0, 90° gives 50, 180° gives 100.
        val illumination = ((1 - cos(moonAgeRad)) * 0.5 * 100).roundToInt()

        // A negative sine means an angle between 180° and 360°, so the sign marks the second half
        // of the cycle.
        return (if (sin(moonAgeRad) < 0.0) -illumination else illumination).toDouble()
    }

    private fun calculateNextFullMoonGap(): Int {
        // Subtracts the time since the last full moon, then adds one lunar month plus one day. For
        // nowL ten days after a full moon, this lands about 19.5 + 1 days ahead.
        nextFullMoonL = nowL - ((nowL - FULL_MOON_EPOCH) % LUNAR_MONTH) + (LUNAR_MONTH + ONE_DAY)
        val date1 = Date(nextFullMoonL)
        return daysBetween(Date(nowL), date1)
    }

    private fun calculateNextNewMoonGap(): Int {
        nexNewMoonL = nowL - nowRemainderL + LUNAR_MONTH
        val date1 = Date(nexNewMoonL)
        return daysBetween(Date(nowL), date1)
    }

    private fun daysBetween(date: Date, date1: Date): Int {
        // Long division truncates toward zero, so a gap of 1.9 days counts as 1.
        return ((date1.time - date.time) / ONE_DAY).toInt()
    }

    private fun twoDecimal(lunarphase: Double) : Int {
        // Scales by 100 before rounding; for example -37.0 becomes -3700.
        var lunarPhaseInt = (lunarphase * 100).toDouble().roundToInt()
        return lunarPhaseInt
    }

    fun calculatePhaseData(): LunarPhaseData {
        val appConfig = WeatherUnitManager.createWeatherUnitManager()
        val sdfNew = SimpleDateFormat(appConfig.currentDateFormat(), Locale.US)
        val lunarPhase = calculateLunarPhase()
        val calinit = twoDecimal(lunarPhase)
        // Must run before sdfNew.format reads nexNewMoonL and nextFullMoonL.
        val newMoonInt = calculateNextNewMoonGap()
        val fullMoonInt = calculateNextFullMoonGap()
        val newMoonStr = sdfNew.format(nexNewMoonL)
        val fullMoonStr = sdfNew.format(nextFullMoonL)
        // Integer division undoes the scaling: -3700 gives 37, shown as "37%".
        val percent = abs(calinit) / 100
        return LunarPhaseData(
            "$percent%", calinit.toDouble(), newMoonStr, fullMoonStr, newMoonInt, fullMoonInt
        )
    }
}
