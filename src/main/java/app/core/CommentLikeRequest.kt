/*
 * Sends a like or unlike for a comment as a form map to the "comment/like" endpoint through the
 * data source's api, with isLike encoded as "1" or "0".
 */
package app.core

import com.weather.forecast.news.data.news.repo.NewsRemoteDataSource

suspend fun NewsRemoteDataSource.commentLikeRequest(
    commentId: String,
    isLike: Boolean,
    comment_uid: String,
) = api.like(
    "comment/like",
    mapOf(
        "type" to "like",
        "comment_id" to commentId,
        "like" to if (isLike) "1" else "0",
        "user_id" to comment_uid,
    )
)
