/*
 * Holds one place's names, its coordinates as text and two flags, and parses the coordinates on
 * demand. It also sends the object through an Android Parcel, so writing and reading must keep the
 * same field order. Equality looks only at the names and the auto flag.
 */
package com.weather.forecast.news.data.geo.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class LocationInfo(
    val cityName: String? = null,
    val showName: String? = null,
    val longName: String? = null,
    val countryName: String? = null,
    val stateName: String? = null,
    val stateCode: String? = null,
    val placeId: String = "",
    val lat: String = "",
    val lng: String = "",
    val types: String = "",
    val isAutoLocation: Boolean = false,
    val canUse: Boolean = false
) : Parcelable {

    // -999.0 marks a value that could not be parsed
    val latitude: Double get() = try {
        // Parsed again on each read, not cached: "12.5" gives 12.5, and any text that is not a
        // number falls back to the marker.
        lat.toDouble()
    } catch (_: NumberFormatException) {
        -999.0
    }

    val longitude: Double get() = try {
        lng.toDouble()
    } catch (_: NumberFormatException) {
        -999.0
    }

    /**
     * Coordinates, placeId, longName and canUse are ignored, so the same city saved with slightly
     * different lat values still counts as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is LocationInfo) return false
        if (other.countryName != countryName) return false
        if (other.stateName != stateName) return false
        if (other.cityName != cityName) return false
        if (other.showName != showName) return false
        if (other.isAutoLocation != isAutoLocation) return false
        return true
    }

    /**
     * Sums the hashes of exactly the fields equals compares, so equal objects hash alike; because
     * a sum ignores order, swapping the city and state names gives the same hash.
     */
    override fun hashCode(): Int {
        var result = countryName?.hashCode() ?: 0
        result += stateName?.hashCode() ?: 0
        result += cityName?.hashCode() ?: 0
        result += showName?.hashCode() ?: 0
        result += isAutoLocation.hashCode()
        return result
    }

    /**
     * Needs canUse, and both coordinates must parse. A parseable lat with an unparseable
     * lng fails.
     */
    fun isValid(): Boolean = canUse && (latitude != -999.0 && longitude != -999.0)

    override fun toString(): String {
        return "LocationInfo(cityName=$cityName, showName=$showName, " +
            "longName=$longName, countryName=$countryName, stateName=$stateName, " +
            "stateCode=$stateCode, placeId=$placeId, lat=$lat, lng=$lng, " +
            "types=$types, isAutoLocation=$isAutoLocation, canUse=$canUse)"
    }

    override fun describeContents(): Int = 0

    /**
     * createFromParcel must read in this exact order; booleans are sent as 1 or 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(cityName)
        dest.writeString(showName)
        dest.writeString(longName)
        dest.writeString(countryName)
        dest.writeString(stateName)
        dest.writeString(stateCode)
        dest.writeString(placeId)
        dest.writeString(lat)
        dest.writeString(lng)
        dest.writeString(types)
        dest.writeInt(if (isAutoLocation) 1 else 0)
        dest.writeInt(if (canUse) 1 else 0)
    }

    class Creator : Parcelable.Creator<LocationInfo> {
        /**
         * The four non-nullable fields are read with !! because writeToParcel always wrote them
         * from non-null values.
         */
        override fun createFromParcel(source: Parcel): LocationInfo = LocationInfo(
            cityName = source.readString(),
            showName = source.readString(),
            longName = source.readString(),
            countryName = source.readString(),
            stateName = source.readString(),
            stateCode = source.readString(),
            placeId = source.readString()!!,
            lat = source.readString()!!,
            lng = source.readString()!!,
            types = source.readString()!!,
            isAutoLocation = source.readInt() != 0,
            canUse = source.readInt() != 0
        )

        override fun newArray(size: Int): Array<LocationInfo?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LocationInfo> = Creator()

        const val COUNTRY_US = "United States of America"

        /**
         * Marked as an automatic location with canUse false, so isValid stays false until a real
         * location replaces it.
         */
        fun default() = LocationInfo(isAutoLocation = true, canUse = false)
    }
}
