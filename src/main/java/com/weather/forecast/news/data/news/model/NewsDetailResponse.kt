/*
 * Single-article response: a status code, an optional NewsArticle and an optional message.
 */
package com.weather.forecast.news.data.news.model


import androidx.annotation.Keep

@Keep
data class NewsDetailResponse(
    val code: Int = 0,
    val data: NewsArticle? = null,
    val message: String? = null
) {
    /**
     * Prints code, data and message in declaration order. A null data or message appears as the
     * text null.
     */
    override fun toString(): String {
        return StringBuilder("NewsDetailResponse(code=").append(code)
                .append(", data=").append(data)
                .append(", message=")
                .append(message).append(')').toString()
    }
}
