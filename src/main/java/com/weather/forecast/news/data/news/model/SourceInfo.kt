package com.weather.forecast.news.data.news.model

import com.google.gson.annotations.SerializedName

/**
 * Source info, nested under `data.profile` of [SourceProfileResponse].
 *
 * - [followCount] = from `follow`
 * - [viewsCount]  = from `views`
 * - [postCount]   = from `post`
 */
data class SourceInfo(
    val id: String = "",
    val title: String = "",
    @SerializedName("icon_url") val iconUrl: String = "",
    val website: String? = null,
    val email: String? = null,
    @SerializedName("phone_number") val phoneNumber: String? = null,
    val address: String? = null,
    @SerializedName("follow") val followCount: Int = 0,
    @SerializedName("views") val viewsCount: Int = 0,
    @SerializedName("post") val postCount: Int = 0,
    val about: String? = null,
)
