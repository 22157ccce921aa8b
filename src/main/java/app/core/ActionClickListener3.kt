/*
 * Toggles the like on a comment or reply when a view is clicked, with kind choosing the model type
 * in target, the helper that redraws the like label of the binding held in extra, and the adapter
 * in data that is notified. Each branch first changes likeCount based on the old isLike value,
 * then flips isLike, redraws the label, and finally notifies the adapter, so the adapter sees the
 * new state. Kinds 1 to 3 pass the new count to the adapter's likeClickListener. Kinds 4 and 5
 * call onLikeClick without a count. The binding field is not read in onClick.
 */
package app.core

import android.view.View
import com.weather.forecast.news.data.news.model.NewsComment
import com.weather.forecast.news.data.news.model.NewsCommentReply
import com.weather.forecast.news.databinding.LayoutNewsCommentBinding
import com.weather.forecast.news.ui.news.comment.NewsCommentAdapter
import com.weather.forecast.news.ui.news.comment.NewsCommentReplyAdapter
import com.weather.forecast.news.ui.news.summary.NewsSummaryListAdapter

/**
 * Click listener shared by several views; [kind] selects the action.
 */
class ActionClickListener3(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val binding: Any?,
    @JvmField val extra: Any?,
    @JvmField val data: Any?,
) : View.OnClickListener {

    /**
     * Kinds 1 to 5 toggle comment or reply likes.
     */
    override fun onClick(v: View) {
        // There is no else branch, so any kind outside 1 to 5 does nothing; a target, extra or
        // data of the wrong type for the kind throws a ClassCastException.
        when (kind) {
            1 -> {
                val reply = target as NewsComment.Reply
                if (reply.isLike) {
                    // Unliking subtracts one but never goes below zero, so a liked reply showing 0
                    // stays at 0 instead of becoming -1.
                    reply.likeCount = maxOf(reply.likeCount - 1, 0)
                } else {
                    reply.likeCount += 1
                }
                // The flip comes after the count change because the if above reads the old isLike
                // value; swapping them would add where it should subtract.
                reply.isLike = !reply.isLike
                val likeBinding = extra as LayoutNewsCommentBinding
                NewsCommentViewHolder.bindLikeState(reply.isLike, reply.likeCount, likeBinding.commentLikeTv)
                val adapter = data as NewsCommentAdapter
                // The adapter callback gets the already updated values, for example id, uid, true
                // and 6 after liking a reply that had 5.
                adapter.likeClickListener.invoke(reply.id, reply.uid, reply.isLike, reply.likeCount)
            }
            2 -> {
                val comment = target as NewsComment
                if (comment.isLike) {
                    comment.likeCount = maxOf(comment.likeCount - 1, 0)
                } else {
                    comment.likeCount += 1
                }
                comment.isLike = !comment.isLike
                val likeBinding = extra as LayoutNewsCommentBinding
                NewsCommentViewHolder.bindLikeState(comment.isLike, comment.likeCount, likeBinding.commentLikeTv)
                val adapter = data as NewsCommentAdapter
                adapter.likeClickListener.invoke(comment.id, comment.uid, comment.isLike, comment.likeCount)
            }
            // Same toggle for a NewsCommentReply, redrawn by the reply view holder and reported to
            // the reply adapter.
            3 -> {
                val reply = target as NewsCommentReply
                if (reply.isLike) {
                    reply.likeCount = maxOf(reply.likeCount - 1, 0)
                } else {
                    reply.likeCount += 1
                }
                reply.isLike = !reply.isLike
                val likeBinding = extra as LayoutNewsCommentBinding
                NewsCommentReplyViewHolder.bindLikeState(reply.isLike, reply.likeCount, likeBinding.commentLikeTv)
                val adapter = data as NewsCommentReplyAdapter
                adapter.likeClickListener.invoke(reply.id, reply.uid, reply.isLike, reply.likeCount)
            }
            // Kinds 4 and 5 are the summary list variants: they redraw through CommentViewHolder
            // and report to NewsSummaryListAdapter.
            4 -> {
                val reply = target as NewsComment.Reply
                if (reply.isLike) {
                    reply.likeCount = maxOf(reply.likeCount - 1, 0)
                } else {
                    reply.likeCount += 1
                }
                reply.isLike = !reply.isLike
                val likeBinding = extra as LayoutNewsCommentBinding
                CommentViewHolder.bindLike(reply.isLike, reply.likeCount, likeBinding.commentLikeTv)
                val adapter = data as NewsSummaryListAdapter
                // The summary listener gets the id, uid and new like state but not the count.
                adapter.onLikeClickListener.onLikeClick(reply.id, reply.uid, reply.isLike)
            }
            5 -> {
                val comment = target as NewsComment
                if (comment.isLike) {
                    comment.likeCount = maxOf(comment.likeCount - 1, 0)
                } else {
                    comment.likeCount += 1
                }
                comment.isLike = !comment.isLike
                val likeBinding = extra as LayoutNewsCommentBinding
                CommentViewHolder.bindLike(comment.isLike, comment.likeCount, likeBinding.commentLikeTv)
                val adapter = data as NewsSummaryListAdapter
                adapter.onLikeClickListener.onLikeClick(comment.id, comment.uid, comment.isLike)
            }
        }
    }
}
