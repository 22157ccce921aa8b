package com.renrafen.lib.weather.model

import androidx.annotation.Keep
import app.core.JsonKey

@Keep
data class Location(
    val lid: Long,
    val name: String,
    val adm1: String,
    @JsonKey("cc")
    val countryCode: String,
    @JsonKey("tzname")
    val timeZoneName: String,
    @JsonKey("tz")
    val timeZone: String,
    val tzoffset: Int,
    val lat: Float,
    @JsonKey("lon")
    val lng: Float,
    val now: String
)
