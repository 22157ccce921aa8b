/*
 * Defines the contract for choosing and applying display units for weather values: wind speed,
 * temperature, precipitation, pressure, distance, clock style and date format. Each category has a
 * catalog array built from companion string constants, plus abstract methods to list the options,
 * read the current choice, set it, and format raw readings in that unit. A shared MutableStateFlow
 * of string pairs exposes unit state to collectors, and callers obtain a manager only through the
 * companion factory.
 */
package com.renrafen.lib.weather.util

import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

abstract class WeatherUnitManager {
    /**
     * Each instance builds its own arrays from the companion constants, so option order follows
     * the listing order here.
     */
    val SPEED_UNITS = arrayOf(SPEED_UNIT_MPS, SPEED_UNIT_KT, SPEED_UNIT_MPH, SPEED_UNIT_BFT, SPEED_UNIT_KPH)
    val CLOCK_UNITS = arrayOf(CLOCK_12, CLOCK_24, CLOCK_AUTO)
    val PREC_UNITS = arrayOf(PREC_UNIT_MM, PREC_UNIT_IN)
    /**
     * Inches of mercury use "inHg", which stays distinct from the precipitation "in" constant.
     */
    val PRES_UNITS = arrayOf(PRES_UNIT_BAR, PRES_UNIT_PA, PRES_UNIT_HPA, PRES_UNIT_KPA, PRES_UNIT_ATM,
            PRES_UNIT_TORR, PRES_UNIT_IN, PRES_UNIT_MMHG, PRES_UNIT_MMH2O)
    val DISTANCE_UNITS = arrayOf(DISTANCE_UNIT_M, DISTANCE_UNIT_KM, DISTANCE_UNIT_MILE)
    val TEMP_UNITS = arrayOf(TEMP_UNIT_C, TEMP_UNIT_F)
    val DATE_FORMATS = arrayOf(DATE_FORMAT_DD_MM, DATE_FORMAT_MM_DD)

    // Holds the current unit state, starting from an empty pair.
    val weatherUnitState: MutableStateFlow<Map<String, String>> = MutableStateFlow(mapOf(Pair("", "")))

    abstract fun allWindSpeedUnits(): Array<String>

    abstract fun currentWindSpeedUnit(): String

    /**
     * The annotation only marks which catalog a value belongs to; nothing here checks the string
     * against that catalog.
     */
    abstract fun setupWindSpeedUnit(@WeatherUnitManager.UnitSpeed params: String)

    abstract fun allTempUnits(): Array<String>

    abstract fun currentTempUnit(): String

    abstract fun setupTempUnit(@WeatherUnitManager.UnitTemp params: String)

    abstract fun allPrecUnits(): Array<String>

    abstract fun currentPrecUnit(): String

    abstract fun setupPrec(@WeatherUnitManager.UnitPrec params: String)

    abstract fun allClockUnits(): Array<String>

    abstract fun currentClockUnit(): String

    abstract fun setupClock(@WeatherUnitManager.UnitClock params: String)

    abstract fun allPresUnits(): Array<String>

    abstract fun currentPresUnit(): String

    abstract fun setupPres(@WeatherUnitManager.UnitPres params: String)

    abstract fun allDistanceUnits(): Array<String>

    abstract fun currentDistanceUnit(): String

    abstract fun setupDistanceUnit(@WeatherUnitManager.UnitDistance params: String)

    abstract fun allDateFormats(): Array<String>

    abstract fun currentDateFormat(): String

    /**
     * Unlike the other setters, this parameter carries no marker annotation.
     */
    abstract fun setupDateFormat(str: String)

    abstract fun parseWindSpeed(f: Float): String

    /**
     * Returns an Int rather than a formatted String, so callers must add the unit symbol
     * themselves.
     */
    abstract fun parseTemp(d: Int): Int

    abstract fun parsePrec(prec: Float): String

    abstract fun parseClockAMPM(l: Long): String

    abstract fun parseClockHasMin(l: Long): String

    abstract fun parseClock(l: Long): String

    abstract fun parseHour(time: Long): String

    abstract fun parsePres(d: Float): String

    abstract fun parseDistance(f: Float): String

    abstract fun parseClockInWidget(l: Long): String


    @Retention(AnnotationRetention.RUNTIME)
    annotation class UnitSpeed

    @Retention(AnnotationRetention.RUNTIME)
    annotation class UnitPrec

    @Retention(AnnotationRetention.RUNTIME)
    annotation class UnitTemp

    @Retention(AnnotationRetention.RUNTIME)
    annotation class UnitPres

    @Retention(AnnotationRetention.RUNTIME)
    annotation class UnitClock

    @Retention(AnnotationRetention.RUNTIME)
    annotation class UnitDistance

    companion object {
        /**
         * This is a key name, not a unit value, and it appears in none of the catalog arrays.
         */
        const val KEY_TEMP_UNITS = "TEMP_UNITS"
        const val SPEED_UNIT_MPS = "mps"
        const val SPEED_UNIT_KT = "kt"
        const val SPEED_UNIT_MPH = "mph"
        const val SPEED_UNIT_BFT = "BFT"
        const val SPEED_UNIT_KPH = "kph"
        const val DISTANCE_UNIT_M = "m"
        const val DISTANCE_UNIT_KM = "km"
        const val DISTANCE_UNIT_MILE = "mile"
        const val TEMP_UNIT_C = "℃"
        const val TEMP_UNIT_F = "℉"
        const val CLOCK_12 = "12 hour"
        const val CLOCK_24 = "24 hour"
        const val CLOCK_AUTO = "跟随系统"
        const val PREC_UNIT_MM = "mm"
        const val PREC_UNIT_IN = "in"
        const val PRES_UNIT_BAR = "bar"
        const val PRES_UNIT_PA = "Pa"
        const val PRES_UNIT_HPA = "hPa"
        const val PRES_UNIT_KPA = "kPa"
        const val PRES_UNIT_ATM = "atm"
        const val PRES_UNIT_TORR = "Torr"
        const val PRES_UNIT_IN = "inHg"
        const val PRES_UNIT_MMHG = "mmHg"
        const val PRES_UNIT_MMH2O = "mmH2o"
        const val DATE_FORMAT_DD_MM = "dd/MM"
        const val DATE_FORMAT_MM_DD = "MM/dd"

        /**
         * Returns the instance property of WeatherUnitManagerImpl rather than constructing a new
         * object here.
         */
        fun createWeatherUnitManager(): WeatherUnitManager = WeatherUnitManagerImpl.instance
    }
}
