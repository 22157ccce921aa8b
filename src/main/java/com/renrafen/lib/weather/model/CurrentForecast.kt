/*
 * Holds one current-weather observation for a location and turns it into display strings, a
 * weather category and drawable or color resources. weatherType combines the forecast code with
 * whether the local time of day falls between sunrise and sunset. weatherBackground,
 * moonBackgroundColor and weatherNewBgColor derive resources from that result, and
 * WeatherGlobal.useNewBackground switches between two mapping tables. The show* methods format
 * single fields through WeatherUnitManager and through strings from GlobalConfig's global context.
 * Parcelling writes the fields in constructor order, with a 0/1 flag ahead of the optional Aqi,
 * and Creator reads them back in that same order, so the two must change together.
 */
package com.renrafen.lib.weather.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.Keep
import com.renrafen.lib.config.GlobalConfig
import com.renrafen.lib.weather.R
import com.renrafen.lib.weather.util.WeatherGlobal
import com.renrafen.lib.weather.util.WeatherUnitManager
import com.renrafen.lib.weather.util.removeQuotes

/**
 * isLight and isSunsetInOneHour compare sunRise and sunSet against a
 * milliseconds-since-local-midnight value, so for those checks they only work as offsets within
 * one day. equals, hashCode and toString below replace the data-class versions and cover the same
 * field list.
 */
@Keep
data class CurrentForecast(
    var aqi: Aqi? = null,
    var observationTime: String = "",//观察点时间
    var dts: Long = 0,//数据获取时间时间戳
    var station: String = "",
    var stationDist: Int,
    var temperature: Int,//温度
    var forecastNumber: String = "",//天气代码
    var weatherText: String = "",//天气简述
    var uvIndex: Int,//紫外线指数
    var realFeel: Int,//体感温度
    var windSpeed: Float,//风速
    var windDirection: String = "",//风向
    var windGusts: Int = -999,//阵风速度
    var humidity: Int,//湿度
    var pressure: Float,//气压
    var visibility: Float,//能见度
    var precipitationOverSix: Float,//6小时前开始计时的降水量
    var dewPoint: Float,//露点
    var prestend: Int,//气压趋势
    var cloudCover: Int,//云量
    var sunRise: Long = 0,//日出
    var sunSet: Long = 0, //日落
    var gmtOffsetMills: Long = 0 //该城市所属时区在GMT时间的偏移量，单位：毫秒
) : Parcelable {
    /**
     * The old-background path of weatherType returns only SUNNY, RAIN, CLOUD and NIGHT, and the
     * new path never returns NIGHT.
     */
    enum class WeatherType {
        SUNNY, SUNNY_NIGHT, CLOUD, CLOUD_NIGHT, FOG, FOG_NIGHT, OVERCAST, RAIN, THUNDER, WIND, SNOW, NIGHT
    }

    fun weatherType(): WeatherType {
        // Only the text after the first character is matched against the three-digit codes below.
        // If removeQuotes returns an empty string, drop(1) yields an empty code, which matches
        // none of the codes below.
        val forecastCodeStr = forecastNumber.removeQuotes().drop(1)
        // In the old mode darkness is checked first, so at night every code, known or not, gives
        // NIGHT.
        if (!WeatherGlobal.useNewBackground) {
            if (!isLight()) {
                return WeatherType.NIGHT
            }
            if (arrayOf("000", "100").contains(forecastCodeStr)) {
                return WeatherType.SUNNY
            }
            // This old table also puts codes that the new table splits into THUNDER or SNOW under
            // RAIN, for example 140 and 112.
            if (
                arrayOf(
                    "110", "111", "112",
                    "120", "121", "122",
                    "130", "131", "132",
                    "140", "141", "142",
                    "200", "210", "211", "212",
                    "220", "221", "222",
                    "230", "231", "232",
                    "240", "241", "242",
                    "300", "310", "311", "312",
                    "320", "321", "322",
                    "330", "331", "332",
                    "340", "341", "342"
                ).contains(forecastCodeStr)
            ) {
                return WeatherType.RAIN
            }
            // In the old table the 4xx family, 500 and 600 all count as CLOUD, while the new table
            // splits them into OVERCAST, RAIN, THUNDER, SNOW, CLOUD and FOG.
            if (
                arrayOf(
                    "400", "410", "411", "412",
                    "420", "421", "422",
                    "430", "431", "432",
                    "440", "441", "442",
                    "500", "600"
                ).contains(forecastCodeStr)
            ) {
                return WeatherType.CLOUD
            }
            // Daytime codes not listed above, including an empty code, fall back to SUNNY.
            return WeatherType.SUNNY
        }
        // The new tables below do not overlap, so their order does not change the result. Only the
        // cloud, overcast, fog and fallback cases depend on daylight.
        if (arrayOf("100", "200", "300", "500").contains(forecastCodeStr)) {
            return if (isLight()) WeatherType.CLOUD else WeatherType.CLOUD_NIGHT
        }

        if (arrayOf("400").contains(forecastCodeStr)) {
            // At night overcast shares CLOUD_NIGHT with the plain cloud codes, because there is no
            // separate night overcast type.
            return if (isLight()) WeatherType.OVERCAST else WeatherType.CLOUD_NIGHT
        }
        if (
            arrayOf(
                "110", "111",
                "120",
                "130", "131",
                "210", "211",
                "220", "221",
                "230", "231",
                "310", "311",
                "320", "321",
                "330", "331",
                "410", "411",
                "420", "421",
                "430", "431"
            ).contains(forecastCodeStr)
        ) {
            // Rain, thunder and snow do not depend on daylight, so "420" at midnight still gives
            // RAIN.
            return WeatherType.RAIN
        }

        if (
            arrayOf(
                "140", "141", "142",
                "240", "241",
                "340", "341",
                "440", "441", "442"
            ).contains(forecastCodeStr)
        ) {
            return WeatherType.THUNDER
        }

        if (arrayOf("600").contains(forecastCodeStr)) {
            return if (isLight()) WeatherType.FOG else WeatherType.FOG_NIGHT
        }

        if (
            arrayOf(
                "112",
                "121", "122",
                "132",
                "212",
                "222",
                "232",
                "242",
                "312",
                "322",
                "332",
                "342",
                "412",
                "422",
                "432",
            ).contains(forecastCodeStr)
        ) {
            return WeatherType.SNOW
        }
        // Codes in none of the new tables, such as "000" or an empty code, land here.
        return if (isLight()) WeatherType.SUNNY else WeatherType.SUNNY_NIGHT
    }

    /**
     * pure only matters in the new mode, where it picks the _pure variant of each drawable; the
     * old mode ignores it. Each call runs weatherType again, so the result can change as the clock
     * passes sunrise or sunset.
     */
    @DrawableRes
    fun weatherBackground(pure: Boolean = false): Int {
        if (!WeatherGlobal.useNewBackground) {
            return when (weatherType()) {
                WeatherType.RAIN -> R.drawable.background_rain_older
                WeatherType.CLOUD -> R.drawable.background_cloud_older
                WeatherType.NIGHT -> R.drawable.background_night
                else -> R.drawable.background_sunny_older
            }
        }
        return when (weatherType()) {
            WeatherType.RAIN -> if (pure) R.drawable.background_rain_pure else R.drawable.background_rain
            WeatherType.CLOUD -> if (pure) R.drawable.background_cloud_pure else R.drawable.background_cloud
            WeatherType.OVERCAST -> if (pure) R.drawable.background_overcast_pure else R.drawable.background_overcast
            WeatherType.THUNDER -> if (pure) R.drawable.background_thunder_pure else R.drawable.background_thunder
            WeatherType.FOG -> if (pure) R.drawable.background_fog_pure else R.drawable.background_fog
            WeatherType.SNOW -> if (pure) R.drawable.background_snow_pure else R.drawable.background_snow
            WeatherType.CLOUD_NIGHT -> if (pure) R.drawable.background_cloud_night_pure else R.drawable.background_cloud_night
            WeatherType.SUNNY_NIGHT -> if (pure) R.drawable.background_sunny_night_pure else R.drawable.background_sunny_night
            WeatherType.FOG_NIGHT -> if (pure) R.drawable.background_fog_night_pure else R.drawable.background_fog_night
            else -> if (pure) R.drawable.background_sunny_pure else R.drawable.background_sunny
        }
    }

    /**
     * In the new mode this is one fixed color whatever the weather; only the old mode varies it by
     * type.
     */
    @ColorRes
    fun moonBackgroundColor(): Int =
        if (WeatherGlobal.useNewBackground) R.color.bg_moon_view
        else when (weatherType()) {
            WeatherType.RAIN -> R.color.blue_496274
            WeatherType.CLOUD -> R.color.gray_595D61
            WeatherType.NIGHT -> R.color.blue_2C4365
            else -> R.color.blue_288DC6
        }

    /**
     * This getter does not check useNewBackground. In the old mode weatherType can return NIGHT,
     * which has no case here and so gets bg_sunny_pure.
     */
    @get:ColorRes
    val weatherNewBgColor: Int
        get() = when (weatherType()) {
            WeatherType.RAIN -> R.color.bg_rain_pure
            WeatherType.CLOUD -> R.color.bg_cloud_pure
            WeatherType.OVERCAST -> R.color.bg_overcast_pure
            WeatherType.THUNDER -> R.color.bg_thunder_pure
            WeatherType.FOG -> R.color.bg_fog_pure
            WeatherType.SNOW -> R.color.bg_snow_pure
            WeatherType.CLOUD_NIGHT -> R.color.bg_cloud_night_pure
            WeatherType.SUNNY_NIGHT -> R.color.bg_sunny_night_pure
            WeatherType.FOG_NIGHT -> R.color.bg_fog_night_pure
            else -> R.color.bg_sunny_pure
        }

    /**
     * Returns only the converted number. Callers add the unit from showTempUnit.
     */
    fun showCurrentTemperature(): String {
        return WeatherUnitManager.createWeatherUnitManager()
            .parseTemp(temperature).toString()
    }

    fun showTempUnit(): String {
        return WeatherUnitManager.createWeatherUnitManager().currentTempUnit()
    }

    /**
     * Appends a bare degree sign and no unit letter.
     */
    fun showFeelTemperature(): String {
        return "${WeatherUnitManager.createWeatherUnitManager()
            .parseTemp(realFeel)}°"
    }

    /**
     * Only the exact uppercase codes N, E, S, W, NE, SE, NW and SW are localized. Anything else,
     * such as "NNE", lowercase or an empty string, is passed through unchanged.
     */
    fun showWindDirection(): String = buildString {
        var windStr: String = when (windDirection) {
            "N" -> {
                GlobalConfig.getInstance().getGlobalContext()
                    .getString(R.string.wind_dire_n)
            }
            "E" -> {
                GlobalConfig.getInstance().getGlobalContext()
                    .getString(R.string.wind_dire_e)
            }
            "S" -> {
                GlobalConfig.getInstance().getGlobalContext()
                    .getString(R.string.wind_dire_s)
            }
            "W" -> {
                GlobalConfig.getInstance().getGlobalContext()
                    .getString(R.string.wind_dire_w)
            }
            "NE" -> {
                GlobalConfig.getInstance().getGlobalContext()
                    .getString(R.string.wind_dire_ne)
            }
            "SE" -> {
                GlobalConfig.getInstance().getGlobalContext()
                    .getString(R.string.wind_dire_se)
            }
            "NW" -> {
                GlobalConfig.getInstance().getGlobalContext()
                    .getString(R.string.wind_dire_nw)
            }
            "SW" -> {
                GlobalConfig.getInstance().getGlobalContext()
                    .getString(R.string.wind_dire_sw)
            }
            else -> windDirection
        }
        append(windStr)
    }

    /**
     * The converted value and its unit are joined with no separator, and a unit manager is
     * obtained twice, once for each part.
     */
    fun showWindSpeed(): String {
        return WeatherUnitManager.createWeatherUnitManager()
            .parseWindSpeed(windSpeed) + WeatherUnitManager.createWeatherUnitManager()
            .currentWindSpeedUnit()
    }

    /**
     * Direction text and speed are joined directly, with no space between them.
     */
    fun showWindInfo(): String = showWindDirection() + showWindSpeed()

    /**
     * Humidity is shown as stored, with a percent sign and no unit conversion.
     */
    fun showHumidity(): String = "$humidity%"
    fun showPressure(): String {
        return WeatherUnitManager.createWeatherUnitManager()
            .parsePres(pressure) + WeatherUnitManager.createWeatherUnitManager().currentPresUnit()
    }

    fun showVisibility(): String {
        return WeatherUnitManager.createWeatherUnitManager()
            .parseDistance(visibility) + WeatherUnitManager.createWeatherUnitManager()
            .currentDistanceUnit()
    }

    fun showPrecipitationOverSix(): String {
        return WeatherUnitManager.createWeatherUnitManager()
            .parsePrec(precipitationOverSix) + WeatherUnitManager.createWeatherUnitManager()
            .currentPrecUnit()
    }

    /**
     * toInt drops the fraction toward zero before conversion, so a dew point of -3.7 is passed as
     * -3.
     */
    fun showDewPoint(): String {
        return "${WeatherUnitManager.createWeatherUnitManager()
            .parseTemp(dewPoint.toInt())}°"
    }

    /**
     * The cloud-cover value is followed by the localized percent string from resources, not a
     * literal "%".
     */
    fun showCloudCover(): String {
        return cloudCover.toString() + GlobalConfig.getInstance().getGlobalContext()
            .getString(R.string.perCent)
    }

    fun showSunRise(): String =
        WeatherUnitManager.createWeatherUnitManager().parseHour(sunRise)

    fun showSunSet(): String =
        WeatherUnitManager.createWeatherUnitManager().parseHour(sunSet)

    /**
     * Adding the zone offset and taking the remainder modulo 86,400,000 gives milliseconds since
     * local midnight. With sunSet at 64,800,000 (18:00), this is true from 61,200,000 (17:00)
     * through 64,800,000, both ends included.
     */
    fun isSunsetInOneHour(): Boolean {
        val current = (System.currentTimeMillis() + gmtOffsetMills) % (24 * 60 * 60 * 1000)
        return current in sunSet - 60 * 60 * 1000..sunSet
    }

    /**
     * @return true when the local time of day lies after sunrise and before sunset
     */
    fun isLight(): Boolean {
        // Both ends are excluded. With sunRise 21,600,000 and sunSet 64,800,000, noon (43,200,000)
        // is light but exactly 06:00 is not. With both left at their default of 0 the range 1..-1
        // is empty, so this is always false and weatherType picks night results.
        val current = (System.currentTimeMillis() + gmtOffsetMills) % (24 * 60 * 60 * 1000)
        return (current in (sunRise + 1)..(sunSet - 1))
    }

    override fun describeContents() = 0

    /**
     * The write order here is the wire format and must match the read order in
     * Creator.createFromParcel field for field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // The int flag tells the reader whether Aqi data follows: 0 means null and nothing more is
        // written for it.
        if (aqi == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // Aqi writes itself into the same parcel, and the reader passes that parcel straight
            // to Aqi.CREATOR.
            aqi!!.writeToParcel(dest, flags)
        }
        writeString(observationTime)
        writeLong(dts)
        writeString(station)
        writeInt(stationDist)
        writeInt(temperature)
        writeString(forecastNumber)
        writeString(weatherText)
        writeInt(uvIndex)
        writeInt(realFeel)
        writeFloat(windSpeed)
        writeString(windDirection)
        writeInt(windGusts)
        writeInt(humidity)
        writeFloat(pressure)
        writeFloat(visibility)
        writeFloat(precipitationOverSix)
        writeFloat(dewPoint)
        writeInt(prestend)
        writeInt(cloudCover)
        writeLong(sunRise)
        writeLong(sunSet)
        writeLong(gmtOffsetMills)
    }

    /**
     * Arguments are read positionally in the order writeToParcel wrote them. Each string is
     * written from a non-null String field, which is what the !! on readString relies on.
     */
    class Creator : Parcelable.Creator<CurrentForecast> {
        override fun createFromParcel(parcel: Parcel): CurrentForecast {
            return CurrentForecast(
                if (parcel.readInt() == 0) null else Aqi.CREATOR.createFromParcel(parcel),
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readFloat(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong()
            )
        }

        /**
         * Returns an array of nulls; the caller fills it in.
         */
        override fun newArray(size: Int): Array<CurrentForecast?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CurrentForecast> = Creator()
    }

    /**
     * Lists every constructor field in declaration order, in the same form a data class would
     * print.
     */
    override fun toString(): String {
        return "CurrentForecast(aqi=$aqi, observationTime=$observationTime, dts=$dts, station=$station, stationDist=$stationDist, temperature=$temperature, forecastNumber=$forecastNumber, weatherText=$weatherText, uvIndex=$uvIndex, realFeel=$realFeel, windSpeed=$windSpeed, windDirection=$windDirection, windGusts=$windGusts, humidity=$humidity, pressure=$pressure, visibility=$visibility, precipitationOverSix=$precipitationOverSix, dewPoint=$dewPoint, prestend=$prestend, cloudCover=$cloudCover, sunRise=$sunRise, sunSet=$sunSet, gmtOffsetMills=$gmtOffsetMills)"
    }

    /**
     * Float fields are compared with compareTo rather than ==, so two NaN values count as equal
     * and 0.0f differs from -0.0f. This matches Float.hashCode, which keeps equals and hashCode
     * consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CurrentForecast) return false

        if (aqi != other.aqi) return false
        if (observationTime != other.observationTime) return false
        if (dts != other.dts) return false
        if (station != other.station) return false
        if (stationDist != other.stationDist) return false
        if (temperature != other.temperature) return false
        if (forecastNumber != other.forecastNumber) return false
        if (weatherText != other.weatherText) return false
        if (uvIndex != other.uvIndex) return false
        if (realFeel != other.realFeel) return false
        if (windSpeed.compareTo(other.windSpeed) != 0) return false
        if (windDirection != other.windDirection) return false
        if (windGusts != other.windGusts) return false
        if (humidity != other.humidity) return false
        if (pressure.compareTo(other.pressure) != 0) return false
        if (visibility.compareTo(other.visibility) != 0) return false
        if (precipitationOverSix.compareTo(other.precipitationOverSix) != 0) return false
        if (dewPoint.compareTo(other.dewPoint) != 0) return false
        if (prestend != other.prestend) return false
        if (cloudCover != other.cloudCover) return false
        if (sunRise != other.sunRise) return false
        if (sunSet != other.sunSet) return false
        if (gmtOffsetMills != other.gmtOffsetMills) return false

        return true
    }

    /**
     * Each field is folded in with a multiplier of 31, in the same order as equals. Int fields are
     * added directly, and a null aqi contributes 0. Any field added to equals must also be added
     * here.
     */
    override fun hashCode(): Int {
        var result = aqi?.hashCode() ?: 0
        result = 31 * result + observationTime.hashCode()
        result = 31 * result + dts.hashCode()
        result = 31 * result + station.hashCode()
        result = 31 * result + stationDist
        result = 31 * result + temperature
        result = 31 * result + forecastNumber.hashCode()
        result = 31 * result + weatherText.hashCode()
        result = 31 * result + uvIndex
        result = 31 * result + realFeel
        result = 31 * result + windSpeed.hashCode()
        result = 31 * result + windDirection.hashCode()
        result = 31 * result + windGusts
        result = 31 * result + humidity
        result = 31 * result + pressure.hashCode()
        result = 31 * result + visibility.hashCode()
        result = 31 * result + precipitationOverSix.hashCode()
        result = 31 * result + dewPoint.hashCode()
        result = 31 * result + prestend
        result = 31 * result + cloudCover
        result = 31 * result + sunRise.hashCode()
        result = 31 * result + sunSet.hashCode()
        result = 31 * result + gmtOffsetMills.hashCode()
        return result
    }

}
