/*
 * Holds one comment reply; likeCount and isLike are var so they can change in place, and isLike
 * starts false.
 */
package com.weather.forecast.news.data.news.model

import androidx.annotation.Keep

@Keep
data class NewsCommentReply(
    val id: String,
    val uid: String,
    val photoUrl: String,
    val displayName: String,
    val commentContent: String,
    val createTime: Long,
    var likeCount: Int,
    var isLike: Boolean = false
)
