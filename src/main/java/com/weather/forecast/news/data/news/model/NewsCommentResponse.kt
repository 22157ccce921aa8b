package com.weather.forecast.news.data.news.model

import app.core.JsonKey

import androidx.annotation.Keep

@Keep
data class NewsCommentResponse(
    val code: Int = 0,
    val message: String? = null,
    val data: Data? = null
) {
    /**
     * JsonKey supplies the snake_case wire names, which differ from these camelCase property
     * names.
     */
    data class Data(
        @JsonKey("comment_count")
        val commentCount: Int = 0,
        @JsonKey("comment_data")
        val commentData: List<NewsComment>? = null
    )
}
