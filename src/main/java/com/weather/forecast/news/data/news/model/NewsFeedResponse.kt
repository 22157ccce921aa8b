/*
 * Feed response: a status code, an optional message, and a payload of NewsArticle items with a
 * max_id string. Both the outer and inner class print their fields in declaration order.
 */
package com.weather.forecast.news.data.news.model

import com.google.gson.annotations.SerializedName

import androidx.annotation.Keep

@Keep
data class NewsFeedResponse(
    val code: Int = 0,
    val data: Data? = null,
    val message: String? = null
) {
    override fun toString(): String {
        return StringBuilder("NewsFeedResponse(code=").append(code)
                .append(", data=").append(data)
                .append(", message=")
                .append(message).append(')').toString()
    }

    /**
     * The max_id JSON key is mapped to maxId and kept as a nullable String.
     */
    data class Data(
        val content: List<NewsArticle>? = null,
        @SerializedName("max_id")
        val maxId: String? = null
    ) {
        /**
         * A null content or maxId appears as the text null.
         */
        override fun toString(): String {
            return StringBuilder("Data(content=").append(content)
                    .append(", maxId=")
                    .append(maxId).append(')').toString()
        }
    }
}
