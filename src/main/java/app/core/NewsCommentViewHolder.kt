/*
 * Binds a news comment reply into a comment layout: avatar, name, text, relative time and like
 * state. It also wires click handlers for liking and for reporting. bindLikeState holds the like
 * styling rules and works on any TextView, independent of this holder.
 */
package app.core

import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.formatCount
import com.weather.forecast.news.R
import com.weather.forecast.news.data.news.model.NewsComment
import com.weather.forecast.news.databinding.ItemNewsCommentBinding
import com.weather.forecast.news.databinding.LayoutNewsCommentBinding
import com.weather.forecast.news.ui.news.comment.NewsCommentAdapter
import com.weather.forecast.news.ui.news.comment.ReportBadBottomSheetDialog

class NewsCommentViewHolder(
    val adapter: NewsCommentAdapter,
    val binding: ItemNewsCommentBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Writes into the passed layout binding, not this holder's own binding. The like click goes to
     * ActionClickListener3 with code 1. The more button opens a report bottom sheet with the
     * reply's uid and text on the adapter's fragment manager.
     */
    fun bindReply(
        binding: LayoutNewsCommentBinding,
        reply: NewsComment.Reply
    ) {
        binding.userHeadIv.loadImageRounded(reply.photoUrl)
        binding.userNameTv.text = reply.displayName
        binding.userCommentTv.text = reply.commentContent
        binding.commentTimeTv.text = TimeUtils.formatRelativeTime(reply.createTime)

        bindLikeState(reply.isLike, reply.likeCount, binding.commentLikeTv)

        binding.commentLikeTv.setOnClickListener(ActionClickListener3(1, reply, this, binding, adapter))
        binding.commentMoreIv.setOnClickListener {
            ReportBadBottomSheetDialog(reply.uid, reply.commentContent).show(adapter.fragmentManager, ReportBadBottomSheetDialog::class.java.simpleName)
        }
    }

    companion object {
        @JvmStatic
        fun bindLikeState(isLike: Boolean, likeCount: Int, view: TextView) {
            view.setCompoundDrawablesWithIntrinsicBounds(
                if (isLike) {
                    ContextCompat.getDrawable(view.context, R.drawable.ic_news_comment_liked)
                } else {
                    ContextCompat.getDrawable(view.context, R.drawable.ic_news_comment_like)
                }, null, null, null
            )

            view.text = likeCount.formatCount()
            view.setTextColor(
                ContextCompat.getColor(
                    view.context,
                    if (isLike) R.color.colorPrimary else R.color.like_and_share_text
                )
            )
        }
    }
}
