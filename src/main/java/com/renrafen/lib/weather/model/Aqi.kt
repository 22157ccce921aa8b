/*
 * Holds the parcelable air-quality result for one place, built by AqiResult.converterAqi and
 * carried between components. It keeps the overall index, two nested AqiData groups and the update
 * time. aqiPosition picks the matching title and description from string arrays. Parcel reading
 * and writing must use the same field order.
 */
package com.renrafen.lib.weather.model

import android.content.Context
import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.renrafen.lib.weather.R

/**
 * <pre>
 *     desc   : 天气中的 aqi 数据
 * </pre>
 */
@Keep
data class Aqi(
    /** 当前地址，和天气对应 */
    var name: String = "",
    /** 空气指标 */
    var aqi: Int = -999,
    var normal: AqiData = AqiData(),
    var density: AqiData = AqiData(),
    /** 更新时间 */
    var updateTime: String = "",
    var aqiPosition: Int = 0
) : Parcelable {

    /**
     * aqiPosition indexes the array directly, so a value outside its bounds throws. The array
     * needs six entries to cover positions 0 to 5.
     */
    fun getAqiTitle(context: Context): String {
        return context.resources.getStringArray(R.array._lib_aqi_titles)[aqiPosition]
    }

    fun getAqiDes(context: Context): String {
        return context.resources.getStringArray(R.array._lib_aqi_descriptions)[aqiPosition]
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Aqi> = object : Parcelable.Creator<Aqi> {

            // Reads fields in the order writeToParcel writes them. Each AqiData consumes its six
            // floats inline, so the update time follows the density block.
            override fun createFromParcel(parcel: Parcel): Aqi {
                return Aqi(
                    parcel.readString()!!, //name
                    parcel.readInt(),                           //aqi
                    AqiData.CREATOR.createFromParcel(parcel),       //normal
                    AqiData.CREATOR.createFromParcel(parcel),       //density
                    parcel.readString()!!, //updateTime
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<Aqi?> {
                return arrayOfNulls(size)
            }
        }

        val AQI_LEVEL_ARRAY = arrayOf(50, 100, 150, 200, 300)

    }

    override fun describeContents(): Int = 0

    /**
     * Any change to this order must be mirrored in createFromParcel, or later fields read the
     * wrong bytes.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeInt(aqi)
        normal.writeToParcel(dest, flags)
        density.writeToParcel(dest, flags)
        dest.writeString(updateTime)
        dest.writeInt(aqiPosition)
    }
}
