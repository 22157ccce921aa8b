/*
 * Flattens a weather bundle into an Android Parcel and rebuilds it from one. writeToParcel writes
 * the two longs, then the current forecast, then each list as a count followed by its items, then
 * the warning forecast. createFromParcel reads the same sequence back, so any change to one method
 * must be mirrored in the other, or later fields are read from the wrong positions.
 */
package com.renrafen.lib.weather.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class WeatherForecastExt(
    val lid: Long,
    val timeZoneMills: Long,
    val currentForecast: CurrentForecast,
    val dayForecasts: List<DayForecast>,
    val hourForecasts: List<HourForecast>,
    val warningForecast: WarningForecast,
) : Parcelable {

    /**
     * Returns 0, so no special object kinds such as file descriptors are reported for this parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(lid)
        out.writeLong(timeZoneMills)
        currentForecast.writeToParcel(out, flags)
        // The size is written first so the reader knows how many items to read; an empty list
        // writes just 0.
        out.writeInt(dayForecasts.size)
        for (dayForecast in dayForecasts) {
            dayForecast.writeToParcel(out, flags)
        }
        out.writeInt(hourForecasts.size)
        for (hourForecast in hourForecasts) {
            hourForecast.writeToParcel(out, flags)
        }
        warningForecast.writeToParcel(out, flags)
    }

    companion object CREATOR : Parcelable.Creator<WeatherForecastExt> {
        override fun createFromParcel(parcel: Parcel): WeatherForecastExt {
            val lid = parcel.readLong()
            val timeZoneMills = parcel.readLong()
            val currentForecast = CurrentForecast.CREATOR.createFromParcel(parcel)
            // A count of 0 gives an empty list, while a negative count from a mismatched parcel
            // makes the ArrayList constructor throw.
            val dayCount = parcel.readInt()
            val dayForecasts = ArrayList<DayForecast>(dayCount)
            for (i in 0 until dayCount) {
                dayForecasts.add(DayForecast.CREATOR.createFromParcel(parcel))
            }
            val hourCount = parcel.readInt()
            val hourForecasts = ArrayList<HourForecast>(hourCount)
            for (i in 0 until hourCount) {
                // Hour forecasts are rebuilt through kotlinx.parcelize's parcelableCreator lookup
                // instead of a CREATOR field, but they are still read in the order they were
                // written.
                hourForecasts.add(parcelableCreator<HourForecast>().createFromParcel(parcel))
            }
            val warningForecast = WarningForecast.CREATOR.createFromParcel(parcel)
            return WeatherForecastExt(
                lid, timeZoneMills, currentForecast, dayForecasts,
                hourForecasts, warningForecast
            )
        }

        override fun newArray(size: Int): Array<WeatherForecastExt?> {
            return arrayOfNulls(size)
        }

    }
}
