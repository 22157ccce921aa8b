/*
 * Response envelope for a comment-reply request: a status code, an optional message, and a payload
 * holding one Comments object plus a list of Reply items.
 */
package com.weather.forecast.news.data.news.model

import androidx.annotation.Keep

@Keep
data class NewsCommentReplyResponse(
    val code: Int = 0,
    val message: String? = null,
    val data: Data? = null
) {
    data class Data(
        val comments: Comments? = null,
        val reply: List<Reply>? = null
    )
}
