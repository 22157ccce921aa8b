/*
 * Holds six pollutant readings as floats and packs them in and out of a Parcel. Equality and
 * hashing are written by hand. They compare each float with compareTo and hash it with hashCode,
 * so the two stay consistent. Aqi writes and reads two of these inline within its own parcel.
 */
package com.renrafen.lib.weather.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class AqiData(
    var pm25: Float = -999f,
    var pm10: Float = -999f,
    var co: Float = -999f,
    var so2: Float = -999f,
    var o3: Float = -999f,
    var no2: Float = -999f
) : Parcelable {

    /**
     * compareTo gives a total order. Two NaN values count as equal here, while 0f and -0f count as
     * different.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AqiData) return false

        if (pm25.compareTo(other.pm25) != 0) return false
        if (pm10.compareTo(other.pm10) != 0) return false
        if (co.compareTo(other.co) != 0) return false
        if (so2.compareTo(other.so2) != 0) return false
        if (o3.compareTo(other.o3) != 0) return false
        if (no2.compareTo(other.no2) != 0) return false

        return true
    }

    /**
     * Float.hashCode also separates 0f from -0f and treats every NaN alike, which matches equals.
     * The factor of 31 folds the six fields in order.
     */
    override fun hashCode(): Int {
        var result = pm25.hashCode()
        result = 31 * result + pm10.hashCode()
        result = 31 * result + co.hashCode()
        result = 31 * result + so2.hashCode()
        result = 31 * result + o3.hashCode()
        result = 31 * result + no2.hashCode()
        return result
    }

    override fun toString(): String {
        return "AqiData(pm25=$pm25, pm10=$pm10, co=$co, so2=$so2, o3=$o3, no2=$no2)"
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AqiData> = object : Parcelable.Creator<AqiData> {

            // Constructor arguments are positional. The six reads must follow the pm25, pm10, co,
            // so2, o3, no2 order used in writeToParcel.
            override fun createFromParcel(parcel: Parcel): AqiData {
                return AqiData(
                    parcel.readFloat(),
                    parcel.readFloat(),
                    parcel.readFloat(),
                    parcel.readFloat(),
                    parcel.readFloat(),
                    parcel.readFloat()
                )
            }

            override fun newArray(size: Int): Array<AqiData?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0

    /**
     * No count or marker is written, so a reader has to consume exactly six floats.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeFloat(pm25)
        dest.writeFloat(pm10)
        dest.writeFloat(co)
        dest.writeFloat(so2)
        dest.writeFloat(o3)
        dest.writeFloat(no2)
    }
}
