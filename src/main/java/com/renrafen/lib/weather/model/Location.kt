/*
 * Carries a place's identity, country, time zone and coordinates, read by Gson from JSON.
 */
package com.renrafen.lib.weather.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * lon is read into lng, and unannotated fields use their own names.
 */
@Keep
data class Location(
    val lid: Long,
    val name: String,
    val adm1: String,
    @SerializedName("cc")
    val countryCode: String,
    @SerializedName("tzname")
    val timeZoneName: String,
    @SerializedName("tz")
    val timeZone: String,
    val tzoffset: Int,
    val lat: Float,
    @SerializedName("lon")
    val lng: Float,
    val now: String
)
