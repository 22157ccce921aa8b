/*
 * Holds an int start and end pair from the start_time and end_time JSON keys and parcels it as
 * exactly two ints, start first.
 */
package com.weather.forecast.news.push.config

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class TimeScopeEntity(
    @SerializedName("start_time") val startTime: Int = 0,
    @SerializedName("end_time") val endTime: Int = 0
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(startTime)
        parcel.writeInt(endTime)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TimeScopeEntity> = object : Parcelable.Creator<TimeScopeEntity> {
            // Arguments are evaluated left to right, so the first readInt becomes startTime,
            // matching the order in writeToParcel.
            override fun createFromParcel(parcel: Parcel): TimeScopeEntity =
                TimeScopeEntity(parcel.readInt(), parcel.readInt())

            override fun newArray(size: Int): Array<TimeScopeEntity?> = arrayOfNulls(size)
        }
    }
}
