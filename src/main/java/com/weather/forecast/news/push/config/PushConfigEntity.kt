/*
 * Holds one push setting that Gson fills from snake_case JSON keys and that travels through
 * Android Parcels. writeToParcel emits four ints, then the nested time scope, and CREATOR reads
 * them back in that exact order.
 */
package com.weather.forecast.news.push.config

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class PushConfigEntity(
    @SerializedName("enable") val enable: Boolean = true,
    @SerializedName("push_freq") val pushFreq: Int = 0,
    @SerializedName("count") val count: Int = 0,
    @SerializedName("request_fre") val requestFre: Int = 0,
    @SerializedName("time_scope") val timeScope: TimeScopeEntity = TimeScopeEntity()
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Stored as 1 or 0; the reader treats any nonzero int as true.
        parcel.writeInt(if (enable) 1 else 0)
        parcel.writeInt(pushFreq)
        parcel.writeInt(count)
        parcel.writeInt(requestFre)
        // The nested scope is non-null, so it needs no presence marker: its two ints directly
        // follow requestFre, six ints in all.
        timeScope.writeToParcel(parcel, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PushConfigEntity> = object : Parcelable.Creator<PushConfigEntity> {
            // Kotlin evaluates arguments left to right, so each readInt takes the value written at
            // the same position.
            override fun createFromParcel(parcel: Parcel): PushConfigEntity =
                PushConfigEntity(
                    parcel.readInt() != 0,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    TimeScopeEntity.CREATOR.createFromParcel(parcel)
                )

            override fun newArray(size: Int): Array<PushConfigEntity?> = arrayOfNulls(size)
        }
    }
}
