/*
 * Holds one day of forecast data, turns its raw values into display strings, and can be passed
 * between Android components as a Parcelable. Unset numeric fields default to -999, and unset
 * millisecond times default to 0. The display methods hand these raw values to WeatherUnitManager
 * for unit conversion, so an unset temperature reaches parseTemp as -999. Several methods read
 * localized strings through GlobalConfig's global context, so that context must be ready before
 * they run. writeToParcel and CREATOR.createFromParcel must list the fields in the same order with
 * the same types, because a Parcel carries no field names.
 */
package com.renrafen.lib.weather.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.renrafen.lib.config.GlobalConfig
import com.renrafen.lib.weather.R
import com.renrafen.lib.weather.util.WeatherIconConvert
import com.renrafen.lib.weather.util.WeatherUnitManager
import com.renrafen.lib.weather.util.date2Week
import com.renrafen.lib.weather.util.getLocalCurrentTimeMills
import java.util.Calendar
import java.util.Date

/**
 * All constructor parameters are data-class properties, so equals, hashCode and copy cover every
 * field, not just dts.
 */
@Keep
data class DayForecast(
    val dts:Int,
    var observationTime: String = "",
    var forecastNumber: String  ="",
    var txtShort: String="",
    var highTemperature: Int  =-999,
    var lowTemperature: Int  =-999,
    var windSpeed: Float =-999f,
    var windDirection: String ="",
    var sunRise: String ="",
    var sunriseMills:Long =0L,
    var localSunriseMills:Long =0L,
    var gmtSunriseMills:Long =0L,
    var sunSet: String ="",
    var sunsetMills:Long =0L,
    var localSunsetMills:Long =0L,
    var gmtSunsetMills:Long =0L,
    var precipitation: Float =-999f,
    var probabilityOfPrecipitation: Int  =-999,
    var probabilityOfThunder: Int   =-999,
    var dayLength: Int  =-999,
    var monRise: String ="",
    var monSet: String ="",
    var moonPhase: Int  =-999,
    var uvIndex: Int  =-999,
    var cloudAvg: Int  =-999,
    var pressure:Float =-999f,
    var humidityAvg: Int  =-999,

    var upt: String ="",
    var mills:Long    =0L ,
    var localMills:Long    =0L ,
    var gmtMills:Long    =0L ,
    var gmtOffsetMills:Long =-999
):Parcelable{

    /**
     * Gives the sunrise offset from gmtMills in milliseconds. For example, gmtSunriseMills
     * 1,000,000 minus gmtMills 400,000 gives 600,000, which is ten minutes; the result is negative
     * when sunrise comes before gmtMills.
     */
    val sunRiseTime:Long  get() = gmtSunriseMills - gmtMills
    val sunSetTime:Long  get() = gmtSunsetMills  - gmtMills

    fun isOld(): Boolean {
        // The current local time is found from gmtOffsetMills. The limit 1000*60*60*24 is
        // 86,400,000 and fits in an Int, so the expression does not overflow. A gap of exactly one
        // day returns false.
        return getLocalCurrentTimeMills(gmtOffsetMills) - localMills  > 1000*60*60*24
    }

    // True when the current local time lies within one day after localMills
    fun isToday(): Boolean {
        val diff = getLocalCurrentTimeMills(gmtOffsetMills) - localMills
        // The upper bound is 86,400,001, so a gap of exactly 86,400,000 ms still counts as today.
        // A localMills in the future makes diff negative and returns false.
        return (0<=diff)&&(diff<1000*60*60*24+1)
    }

    fun showCloudCover(): String {
        // An unset cloudAvg shows as "-999" followed by the localized percent sign.
        return "$cloudAvg${GlobalConfig.getInstance().globalContext.getString(R.string.perCent)}"
    }

    fun showDewPoint(): String {
        return ""
    }

    fun showFeelTemperature(): String {
        return ""
    }

    fun showHighLowTemp(split:String = "/"): String {
        // If parseTemp yields 30 and 20, the default split gives "30°/20°".
        return showHighTemp() + split + showLowTemp()
    }

    fun showHighTemp(): String {
        return WeatherUnitManager.createWeatherUnitManager().parseTemp(highTemperature).toString()+"°"
    }

    fun showHighTempWithUnit(): String {
        // Uses the unit text from currentTempUnit in place of the bare degree sign that
        // showHighTemp appends.
        val unit = WeatherUnitManager.createWeatherUnitManager().currentTempUnit()
        return WeatherUnitManager.createWeatherUnitManager().parseTemp(highTemperature).toString()+unit
    }

    fun showHumidity(): String {
        // Appends a literal percent sign, unlike showCloudCover, which uses the localized
        // resource.
        return "$humidityAvg%"
    }

    fun showIcon(isDay: Boolean = true, isNight: Boolean = false): Int {
        // Both flags go unchanged to WeatherIconConvert, which picks the Int result from
        // forecastNumber.
        return WeatherIconConvert.convertForecastAssets(forecastNumber, isDay, isNight)
    }

    fun showLowTemp(): String {
        return WeatherUnitManager.createWeatherUnitManager().parseTemp(lowTemperature).toString()+"°"
    }

    fun showLowTempWithUnit(): String {
        val unit = WeatherUnitManager.createWeatherUnitManager().currentTempUnit()
        return WeatherUnitManager.createWeatherUnitManager().parseTemp(lowTemperature).toString()+unit
    }

    fun showPrecipitation(): String {
        // Joins the converted amount and the current precipitation unit with no space between
        // them.
        return WeatherUnitManager.createWeatherUnitManager().parsePrec(precipitation)+WeatherUnitManager.createWeatherUnitManager().currentPrecUnit()
    }

    fun showPressure(): String {
        // Joins the converted pressure and the current pressure unit with no space between them.
        return WeatherUnitManager.createWeatherUnitManager().parsePres(pressure)+WeatherUnitManager.createWeatherUnitManager().currentPresUnit()
    }

    fun showProbabilityOfPrecipitation(): String {
        return "$probabilityOfPrecipitation%"
    }

    fun showToday(): String {
        // The day of month comes from mills using Calendar's default time zone, while the weekday
        // comes from parsing observationTime; if date2Week returns "Mon" for a day 5, the result
        // is "MON 5".
        var date = Date()
        date.time = this.mills
        val calendar = Calendar.getInstance()
        calendar.time = date
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        val week = date2Week(this.observationTime)
        return "${week.uppercase()} $day"
    }

    fun showVisibility(): String {
        return ""
    }

    fun showWindDirection(): String {
        // Matching is exact and case-sensitive for eight compass codes; any other value, such as
        // "NNE" or an empty string, is returned as it is.
        return when(this.windDirection){
            "E" -> GlobalConfig.getInstance().globalContext.getString(R.string.wind_dire_e)
            "N" -> GlobalConfig.getInstance().globalContext.getString(R.string.wind_dire_n)
            "S" -> GlobalConfig.getInstance().globalContext.getString(R.string.wind_dire_s)
            "W" -> GlobalConfig.getInstance().globalContext.getString(R.string.wind_dire_w)
            "NE" -> GlobalConfig.getInstance().globalContext.getString(R.string.wind_dire_ne)
            "NW" -> GlobalConfig.getInstance().globalContext.getString(R.string.wind_dire_nw)
            "SE" -> GlobalConfig.getInstance().globalContext.getString(R.string.wind_dire_se)
            "SW" -> GlobalConfig.getInstance().globalContext.getString(R.string.wind_dire_sw)
            else ->  this.windDirection
        }
    }

    fun showWindInfo(): String {
        // Direction and speed are joined with no separator.
        return "${showWindDirection()}${showWindSpeed()}"
    }

    fun showWindSpeed(): String {
        return "${WeatherUnitManager.createWeatherUnitManager().parseWindSpeed(windSpeed)}${WeatherUnitManager.createWeatherUnitManager().currentWindSpeedUnit()}"
    }

    override fun describeContents(): Int {
        // Returns 0 because the parcel carries no file descriptors.
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The write order must match the read order in createFromParcel exactly; if a field is
        // added, moved or changes type on only one side, every later field is read wrongly.
        with(dest){
            writeInt(dts)
            writeString(observationTime)
            writeString(forecastNumber)
            writeString(txtShort)
            writeInt(highTemperature)
            writeInt(lowTemperature)
            writeFloat(windSpeed)
            writeString(windDirection)
            writeString(sunRise)
            writeLong(sunriseMills)
            writeLong(localSunriseMills)
            writeLong(gmtSunriseMills)
            writeString(sunSet)
            writeLong(sunsetMills)
            writeLong(localSunsetMills)
            writeLong(gmtSunsetMills)
            writeFloat(precipitation)
            writeInt(probabilityOfPrecipitation)
            writeInt(probabilityOfThunder)
            writeInt(dayLength)
            writeString(monRise)
            writeString(monSet)
            writeInt(moonPhase)
            writeInt(uvIndex)
            writeInt(cloudAvg)
            writeFloat(pressure)
            writeInt(humidityAvg)
            writeString(upt)
            writeLong(mills)
            writeLong(localMills)
            writeLong(gmtMills)
            writeLong(gmtOffsetMills)
        }
    }

    /**
     * Parcelable looks up a static field named CREATOR, and naming the companion object CREATOR
     * provides it.
     */
    companion object CREATOR : Parcelable.Creator<DayForecast> {
        override fun createFromParcel(parcel: Parcel): DayForecast {
            with(parcel){
                // Every readString() is asserted non-null. This holds because all String
                // properties are non-null, so writeToParcel never writes a null string.
                return  DayForecast(
                    readInt(),
                    readString() !!,
                    readString() !!,
                    readString() !!,
                    readInt(),
                    readInt(),
                    readFloat(),
                    readString() !!,
                    readString() !!,
                    readLong(),
                    readLong(),
                    readLong(),
                    readString() !!,
                    readLong(),
                    readLong(),
                    readLong(),
                    readFloat(),
                    readInt(),
                    readInt(),
                    readInt(),
                    readString() !!,
                    readString() !!,
                    readInt(),
                    readInt(),
                    readInt(),
                    readFloat(),
                    readInt(),
                    readString() !!,
                    readLong(),
                    readLong(),
                    readLong(),
                    readLong()
                )
            }
        }

        override fun newArray(size: Int): Array<DayForecast?> {
            // The array starts filled with nulls, and the Parcel framework fills it in afterwards.
            return arrayOfNulls(size)
        }
    }

}
