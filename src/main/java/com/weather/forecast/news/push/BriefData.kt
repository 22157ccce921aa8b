/*
 * Carries the content of a morning or evening weather brief, made Parcelable so it can be passed
 * between Android components. writeToParcel and CREATOR.createFromParcel must read and write the
 * fields in the same order.
 */
package com.weather.forecast.news.push

import android.os.Parcel
import android.os.Parcelable
import com.renrafen.lib.weather.model.DayForecast

data class BriefData(
    val isMorning: Boolean,
    val cityName: String,
    val todayHighLowTemp: String,
    val todayWeatherIcon: Int,
    val tomorrowHighLowTemp: String,
    val tomorrowWeatherIcon: Int,
    val weatherBackground: Int,
    val dayForecasts: List<DayForecast>
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The boolean goes as 1 or 0, and the reader treats any nonzero int as true.
        out.writeInt(if (isMorning) 1 else 0)
        out.writeString(cityName)
        out.writeString(todayHighLowTemp)
        out.writeInt(todayWeatherIcon)
        out.writeString(tomorrowHighLowTemp)
        out.writeInt(tomorrowWeatherIcon)
        out.writeInt(weatherBackground)

        // The count goes before the items so the reader knows how many readParcelable calls to
        // make; three forecasts write 3 and then three parcelables.
        out.writeInt(dayForecasts.size)
        for (dayForecast in dayForecasts) {
            out.writeParcelable(dayForecast, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<BriefData> {
        override fun createFromParcel(parcel: Parcel): BriefData {
            val isMorning = parcel.readInt() != 0
            // The non-null assertions throw if a string was written as null.
            val cityName = parcel.readString()!!
            val todayHighLowTemp = parcel.readString()!!
            val todayWeatherIcon = parcel.readInt()
            val tomorrowHighLowTemp = parcel.readString()!!
            val tomorrowWeatherIcon = parcel.readInt()
            val weatherBackground = parcel.readInt()
            val size = parcel.readInt()
            // Entries may come back null from readParcelable, so the list is built as DayForecast?
            // and cast unchecked to List<DayForecast> for the constructor.
            val dayForecasts: MutableList<DayForecast?> = ArrayList(size)
            for (index in 0 until size) {
                // Uses BriefData's class loader to locate the DayForecast class while unparceling.
                val dayForecast = parcel.readParcelable<DayForecast>(BriefData::class.java.classLoader)
                dayForecasts.add(dayForecast)
            }

            @Suppress("UNCHECKED_CAST")
            return BriefData(
                isMorning, cityName, todayHighLowTemp, todayWeatherIcon, tomorrowHighLowTemp,
                tomorrowWeatherIcon, weatherBackground, dayForecasts as List<DayForecast>
            )
        }

        override fun newArray(size: Int): Array<BriefData?> {
            return arrayOfNulls(size)
        }
    }
}
