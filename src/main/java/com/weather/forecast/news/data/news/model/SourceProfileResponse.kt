/*
 * Gson maps a source-profile reply onto this model, with code and message at the top level and the
 * profile, article list and max_id nested under data.
 */
package com.weather.forecast.news.data.news.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Response shape:
 * ```
 * {
 *   "code": ...,
 *   "data": {
 *     "profile": { ... },
 *     "content": [ NewsArticle, ... ],
 *     "max_id": "..."
 *   },
 *   "message": "..."
 * }
 * ```
 */
@Keep
data class SourceProfileResponse(
    val code: Int = 0,
    val data: Data? = null,
    val message: String? = null,
) {
    /**
     * Every field defaults to null, so callers must null-check each one.
     */
    data class Data(
        val content: List<NewsArticle>? = null,
        val profile: SourceInfo? = null,
        @SerializedName("max_id") val maxId: String? = null,
    )
}
