/*
 * Turns a loaded list of replies or comments into one that marks each item liked when its id is in
 * ids; for these two modes p1 is only type-checked. Type 0 returns new reply copies. Type 1
 * updates each comment and its replies in place and returns the same objects. Any other type
 * forwards to selfLocaleCode with p1 as the continuation.
 */
package app.core

import com.weather.forecast.news.data.news.model.NewsComment
import com.weather.forecast.news.data.news.model.NewsCommentReply
import kotlin.coroutines.Continuation
import kotlin.jvm.functions.Function1

/**
 * Marks comments and replies as liked when their id is in [ids]; [type] 2 runs a dao call instead.
 */
internal class CommentLikeMapper (
    private val source: Any,
    private val ids: Collection<String>,
    private val type: Int
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        when (type) {
            0 -> {
                p1 as List<*>
                return (source as CommentReplies).items.map { reply: NewsCommentReply ->
                    reply.copy(like = (ids as Set<*>).contains(reply.id))
                }
            }
            1 -> {
                p1 as List<*>
                return (source as NewsCommentUiState).comments.items.map { comment: NewsComment ->
                    val replies = comment.reply
                    // ids must be a Set here and in type 0, or the cast throws ClassCastException.
                    val likedIds = ids as Set<*>
                    replies?.forEach { reply -> reply.like = likedIds.contains(reply.id) }
                    comment.like = likedIds.contains(comment.id)
                    comment
                }
            }
            else -> {
                val conti = p1 as Continuation<*>
                return selfLocaleCode(source as OftenIpsDao, ids as ArrayList<String>, conti)
            }
        }
    }
}
