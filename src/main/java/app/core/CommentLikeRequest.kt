package app.core

import com.renrafen.lib.net.Method
import com.renrafen.lib.net.NetManager

/**
 * Like and unlike use one POST whose like field is "1" or "0"; comment_uid is sent as user_id.
 */
suspend fun NewsCommentRepository.commentLikeRequest(
    commentId: String,
    isLike: Boolean,
    comment_uid: String,
) = requestSync<BaseEntity>(
    NetManager.getInstance(),
    api.baseUrl as String,
    Method.POST,
    params = mapOf(
        "type" to "like",
        "comment_id" to commentId,
        "like" to if (isLike) "1" else "0",
        "user_id" to comment_uid,
    )
)
