/*
 * HourForecast holds one forecast hour as raw values and turns each into display text on demand.
 * Every converting show method builds a unit manager with createWeatherUnitManager and pairs a
 * parse* result with the matching current*Unit, so text follows whatever units the manager reports
 * at call time. isNow, isOld and showHour compare localMills with
 * getLocalCurrentTimeMills(gmtOffsetMills), so both fields must be set before those calls mean
 * anything. Labels come from string resources through GlobalConfig's globalContext, which must be
 * ready first. equals, hashCode and toString each cover all 24 constructor properties.
 */
package com.renrafen.lib.weather.model

import android.os.Parcelable
import androidx.annotation.Keep
import com.renrafen.lib.config.GlobalConfig
import com.renrafen.lib.weather.R
import com.renrafen.lib.weather.util.WeatherUnitManager.Companion.createWeatherUnitManager
import com.renrafen.lib.weather.util.getLocalCurrentTimeMills
import kotlinx.parcelize.Parcelize

/**
 * HourForecast
 *
 * @param temperature 温度数  Units is depend on the units
 * @param forecastNumber 预测的第N个小时
 * @param dts 预测时间
 * @param probabilityOfPrecipitation  降水概率
 * @param observationTime 动态时间
 * @param txtShort txt的短版本
 * @param realFeel 真实的温度 Units is depend on the units
 * @param precipitation 降水量
 * @param windSpeed 风速
 * @param windDirection 风向
 * @param humidity 湿度
 * @param pressure 气压
 * @param probabilityOfThunder 雷震概率
 * @param dewPoint 露点
 * @param uvIndex 紫外线指数
 * @param visibility 可视距离
 * @param cloudCover 云覆盖率
 * @param upt 日出\日落时间
 * @param isLight 是否是白天
 * @param time 语言化时间
 */

@Keep
@Parcelize
data class HourForecast(
    var temperature: Int = -999,
    var forecastNumber: String,
    val dts: Int,
    val probabilityOfPrecipitation:Int,
    var observationTime: String = "",
    var txtShort: String = "",
    var realFeel: Int = -999,
    var precipitation: Float = 0f,
    var windSpeed: Float = -999f,
    var windDirection: String = "",
    var humidity: Int = -999,
    var pressure: Float = -999f,
    var probabilityOfThunder: Int = -999,
    var dewPoint: Float = -999f,
    var uvIndex: Int = -999,
    var visibility: Float = -999f,
    var cloudCover: Int = -999,
    var upt: String = "",
    var isLight: Boolean = false,
    var time: String = "",
    var mills: Long = 0L,
    var localMills: Long = 0L,
    var gmtMills: Long = 0L,
    var gmtOffsetMills: Long = 0L
) : Parcelable {

    /**
     * True only when showHour yielded the localized "now" label, which happens when 0 < elapsed <=
     * 3600000 ms since localMills.
     */
    fun isNow(): Boolean {
        val config = GlobalConfig.getInstance()
        return showHour() == config.globalContext.getString(R.string.now)
    }

    fun isOld(): Boolean {
        // 3600000 ms is one hour; exactly one hour after localMills is not old yet but still "now"
        // in showHour, so the two checks meet without a gap: elapsed <= 0 is a future hour, (0,
        // 3600000] is now, anything larger is old.
        return getLocalCurrentTimeMills(gmtOffsetMills) - localMills > 3600000L
    }

    fun showTemp(): String {
        // temperature goes through parseTemp as stored, including the -999 default when it was
        // never set.
        return createWeatherUnitManager().parseTemp(temperature).toString() + "°"
    }

    fun showCloudCover(): String {
        val config = GlobalConfig.getInstance()
        // The percent sign is a localized resource here, while showHumidity appends a literal '%'.
        val percent = config.globalContext.getString(R.string.perCent)
        return cloudCover.toString() + percent
    }

    /**
     * 露点温度
     */
    fun showDewPoint(): String {
        // toInt truncates toward zero before unit conversion, so 12.9 becomes 12 and -3.7 becomes
        // -3.
        return createWeatherUnitManager().parseTemp(dewPoint.toInt()).toString() + "°"
    }

    fun showFeelTemperature(): String {
        return createWeatherUnitManager().parseTemp(realFeel).toString() + "°"
    }

    fun showHour(): String {
        // Elapsed local time since this hour started; positive means the hour has begun.
        val l = getLocalCurrentTimeMills(gmtOffsetMills)- (localMills)

        // Formatted up front although the "now" branch discards it.
        val string = createWeatherUnitManager().parseClock(localMills)
        // For localMills at 14:00, a current time of 14:30 gives l = 1800000 and returns "now";
        // 13:50 gives a negative l and falls through to the clock text.
        return if (l>0 && l<=3600000){
            val config = GlobalConfig.getInstance()
            // This inner return leaves the function directly; it returns the same value the
            // if-expression would.
            return config.globalContext.getString(R.string.now)
        } else {
            // Only one leading zero is dropped, so "09:00" becomes "9:00" and "00:00" becomes
            // "0:00"; the exact shape depends on parseClock.
            if (string.startsWith("0")) {
                string.substring(1, string.length)
            } else {
                string
            }
        }
    }

    /**
     * Same clock trimming as showHour but without the "now" substitution, so it returns clock text
     * for every value of localMills.
     */
    fun getHour(): String {
        val string = createWeatherUnitManager().parseClock((localMills))
        return if (string.startsWith("0")) {
            string.substring(1, string.length)
        } else {
            string
        }
    }

    fun showHumidity(): String {
        // humidity is printed as stored, with no unit conversion.
        return StringBuilder().append(humidity).append('%').toString()
    }

    fun showPrecipitation(): String {
        // Number and unit come from two separately created managers; both read the current unit
        // setting when called.
        return createWeatherUnitManager().parsePrec(precipitation) +
                createWeatherUnitManager().currentPrecUnit()
    }

    /**
     * #### 大气压
     */
    fun showPressure(): String {
        // Same pattern as showPrecipitation: converted pressure followed by the unit label of the
        // current setting.
        return createWeatherUnitManager().parsePres(pressure) +
                createWeatherUnitManager().currentPresUnit()
    }


    /**
     * #### 可见度
     */
    fun showVisibility(): String {
        // visibility is converted as a distance and suffixed with the current distance unit.
        return createWeatherUnitManager().parseDistance(visibility) +
                createWeatherUnitManager().currentDistanceUnit()
    }

    fun showWindDirection(): String {
        val config = GlobalConfig.getInstance()
        // Matching is exact and case-sensitive on the eight compass codes; any other value, such
        // as "NNE" or an empty string, is shown unchanged.
        return when (windDirection) {
            "N" -> config.globalContext.getString(R.string.wind_dire_n)
            "NE" -> config.globalContext.getString(R.string.wind_dire_ne)
            "NW" -> config.globalContext.getString(R.string.wind_dire_nw)
            "S" -> config.globalContext.getString(R.string.wind_dire_s)
            "SE" -> config.globalContext.getString(R.string.wind_dire_se)
            "SW" -> config.globalContext.getString(R.string.wind_dire_sw)
            "E" -> config.globalContext.getString(R.string.wind_dire_e)
            "W" -> config.globalContext.getString(R.string.wind_dire_w)
            else -> windDirection
        }
    }

    fun showWindSpeed(): String {
        // windSpeed is passed as stored, so the -999f default also goes through parseWindSpeed.
        return createWeatherUnitManager().parseWindSpeed(windSpeed) + createWeatherUnitManager().currentWindSpeedUnit()
    }

    fun showWindInfo(): String {
        // Direction and speed are joined with no separator.
        return showWindDirection() + showWindSpeed()
    }

    /**
     * Hand-written to match every constructor property, so adding a property needs matching edits
     * here, in hashCode and in toString.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HourForecast) return false

        if (temperature != other.temperature) return false
        if (forecastNumber != other.forecastNumber) return false
        if (dts != other.dts) return false
        if (probabilityOfPrecipitation != other.probabilityOfPrecipitation) return false
        if (observationTime != other.observationTime) return false
        if (txtShort != other.txtShort) return false
        if (realFeel != other.realFeel) return false
        // Float.compareTo treats NaN as equal to NaN and 0.0f as different from -0.0f, which
        // agrees with Float.hashCode used in hashCode.
        if (precipitation.compareTo(other.precipitation) != 0) return false
        if (windSpeed.compareTo(other.windSpeed) != 0) return false
        if (windDirection != other.windDirection) return false
        if (humidity != other.humidity) return false
        if (pressure.compareTo(other.pressure) != 0) return false
        if (probabilityOfThunder != other.probabilityOfThunder) return false
        if (dewPoint.compareTo(other.dewPoint) != 0) return false
        if (uvIndex != other.uvIndex) return false
        if (visibility.compareTo(other.visibility) != 0) return false
        if (cloudCover != other.cloudCover) return false
        if (upt != other.upt) return false
        if (isLight != other.isLight) return false
        if (time != other.time) return false
        if (mills != other.mills) return false
        if (localMills != other.localMills) return false
        if (gmtMills != other.gmtMills) return false
        if (gmtOffsetMills != other.gmtOffsetMills) return false

        return true
    }

    /** Returns a hash code for this HourForecast. */
    override fun hashCode(): Int {
        // Uses the same fields as equals with the 31-multiplier scheme, so equal objects always
        // hash alike; Int fields are added directly and other types through hashCode.
        var result = temperature
        result = 31 * result + forecastNumber.hashCode()
        result = 31 * result + dts
        result = 31 * result + probabilityOfPrecipitation
        result = 31 * result + observationTime.hashCode()
        result = 31 * result + txtShort.hashCode()
        result = 31 * result + realFeel
        result = 31 * result + precipitation.hashCode()
        result = 31 * result + windSpeed.hashCode()
        result = 31 * result + windDirection.hashCode()
        result = 31 * result + humidity
        result = 31 * result + pressure.hashCode()
        result = 31 * result + probabilityOfThunder
        result = 31 * result + dewPoint.hashCode()
        result = 31 * result + uvIndex
        result = 31 * result + visibility.hashCode()
        result = 31 * result + cloudCover
        result = 31 * result + upt.hashCode()
        result = 31 * result + isLight.hashCode()
        result = 31 * result + time.hashCode()
        result = 31 * result + mills.hashCode()
        result = 31 * result + localMills.hashCode()
        result = 31 * result + gmtMills.hashCode()
        result = 31 * result + gmtOffsetMills.hashCode()
        return result
    }


    override fun toString(): String {
        // Produces the data-class style "HourForecast(name=value, ...)" text with every property
        // in declaration order.
        return StringBuilder()
            .append("HourForecast(")
            .append("temperature=").append(temperature).append(", ")
            .append("forecastNumber=").append(forecastNumber).append(", ")
            .append("dts=").append(dts).append(", ")
            .append("probabilityOfPrecipitation=").append(probabilityOfPrecipitation).append(", ")
            .append("observationTime=").append(observationTime).append(", ")
            .append("txtShort=").append(txtShort).append(", ")
            .append("realFeel=").append(realFeel).append(", ")
            .append("precipitation=").append(precipitation).append(", ")
            .append("windSpeed=").append(windSpeed).append(", ")
            .append("windDirection=").append(windDirection).append(", ")
            .append("humidity=").append(humidity).append(", ")
            .append("pressure=").append(pressure).append(", ")
            .append("probabilityOfThunder=").append(probabilityOfThunder).append(", ")
            .append("dewPoint=").append(dewPoint).append(", ")
            .append("uvIndex=").append(uvIndex).append(", ")
            .append("visibility=").append(visibility).append(", ")
            .append("cloudCover=").append(cloudCover).append(", ")
            .append("upt=").append(upt).append(", ")
            .append("isLight=").append(isLight).append(", ")
            .append("time=").append(time).append(", ")
            .append("mills=").append(mills).append(", ")
            .append("localMills=").append(localMills).append(", ")
            .append("gmtMills=").append(gmtMills).append(", ")
            .append("gmtOffsetMills=").append(gmtOffsetMills)
            .append(')').toString()
    }
}
