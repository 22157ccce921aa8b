package com.renrafen.lib.weather.util

import com.renrafen.lib.config.GlobalConfig
import com.renrafen.lib.weather.R
import java.math.RoundingMode
import java.text.DecimalFormat

object WeatherUnitConvert {

    /**
     * Fahrenheit is used until updateUnit(true) is called.
     */
    private var isC: Boolean = false

    fun getUnit(): String {
        return if (isC) "\u00baC" else "\u00baF"
    }

    fun updateUnit(isC: Boolean) {
        this.isC = isC
    }

    /**
     * Builds a new formatter on every access. The "#" pattern drops decimals, and HALF_UP rounds
     * .5 away from zero.
     */
    private val df: DecimalFormat
        get() {
            val df = DecimalFormat("#")
            df.roundingMode = RoundingMode.HALF_UP
            return df
        }

    /**
     * Input is Celsius. Example: 21 gives 69.8, which prints as "70". -1 gives 30.2, which prints
     * as "30".
     */
    fun convertTemperature(temperature: Int): String {
        return if (isC) {
            temperature.toString()
        } else {
            df.format(temperature * 1.8 + 32)
        }
    }

    fun convertTemperatureWithUnit(temperature: Int): String {
        return convertTemperature(temperature) + getUnit()
    }

    fun convertHumidity(humidity: Int): String {
        return "$humidity%"
    }

    fun convertVisibility(visibility: Float): String {
        return "$visibility KM"
    }

    fun convertPressure(pressure: Float): String {
        return "${pressure}hPa"
    }

    fun convertWindSpeed(windSpeed: Float): String {
        // The speed in metres per second becomes miles per hour. The result always has two
        // decimals. It is formatted in the default locale, so the decimal separator may be a comma.
        return String.format("%.2f", windSpeed / 0.44704) + GlobalConfig.getInstance().globalContext.getString(R.string.mph)
    }

    fun convertTemperatureDu(temperature: Int): String {
        return convertTemperature(temperature) + "\u00b0"
    }
}
