package com.weather.forecast.news.data.news.model

import app.core.JsonKey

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
    @JsonKey("icon_url") val iconUrl: String = "",
    val website: String? = null,
    val email: String? = null,
    @JsonKey("phone_number") val phoneNumber: String? = null,
    val address: String? = null,
    @JsonKey("follow") val followCount: Int = 0,
    @JsonKey("views") val viewsCount: Int = 0,
    @JsonKey("post") val postCount: Int = 0,
    val about: String? = null,
)
