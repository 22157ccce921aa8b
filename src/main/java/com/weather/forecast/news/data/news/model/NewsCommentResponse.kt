/*
 * Response envelope carrying a status code, an optional message, a comment total and a list of
 * NewsComment items.
 */
package com.weather.forecast.news.data.news.model

import com.google.gson.annotations.SerializedName

import androidx.annotation.Keep

@Keep
data class NewsCommentResponse(
    val code: Int = 0,
    val message: String? = null,
    val data: Data? = null
) {
    /**
     * The JSON keys are snake_case, so they are mapped onto these camelCase fields.
     */
    data class Data(
        @SerializedName("comment_count")
        val commentCount: Int = 0,
        @SerializedName("comment_data")
        val commentData: List<NewsComment>? = null
    )
}
