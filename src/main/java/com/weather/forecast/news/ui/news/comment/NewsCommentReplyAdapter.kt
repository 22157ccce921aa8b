/*
 * Binds the replies of a single comment into rows of a load-more list, with the comment activity
 * fetching further pages. Each row gets the author, text, relative time, like state, a like action
 * and a report menu, with no nested replies. Rows count as the same reply by id alone and are
 * redrawn when equals reports a change.
 */
package com.weather.forecast.news.ui.news.comment

import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.core.ActionClickListener3
import app.core.CommentLikeListener
import app.core.NewsCommentReplyViewHolder
import app.core.TimeUtils
import app.core.getLayoutInflater
import app.core.loadImageRounded
import com.weather.forecast.news.data.news.model.NewsCommentReply
import com.weather.forecast.news.databinding.ItemNewsCommentReplyBinding
import com.weather.forecast.news.ui.news.loadmore.LoadMoreAdapter

class NewsCommentReplyAdapter(
    val fragmentManager: FragmentManager,
    val likeClickListener: CommentLikeListener,
    onLoadMoreListener: NewsCommentActivity
) : LoadMoreAdapter<NewsCommentReply>(
    DIFF_CALLBACK,
    onLoadMoreListener
) {
    override fun getBackgroundColorRes(): Int? = com.renrafen.lib.weather.R.color.bg_status_bar

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        // Only reply holders are bound; any other holder type passes through unchanged.
        if (holder is NewsCommentReplyViewHolder) {
            val reply = items[position]
            val commentLayout = holder.binding.commentLayout
            commentLayout.userHeadIv.loadImageRounded(reply.photoUrl)
            commentLayout.userNameTv.text = reply.displayName
            commentLayout.userCommentTv.text = reply.commentContent
            commentLayout.commentTimeTv.text = TimeUtils.formatRelativeTime(reply.createTime)
            val likeTv = commentLayout.commentLikeTv
            NewsCommentReplyViewHolder.bindLikeState(reply.isLike, reply.likeCount, likeTv)
            // The like listener gets the reply, its holder, the layout and this adapter, so the
            // row can be updated without reloading the list.
            likeTv.setOnClickListener(ActionClickListener3(3, reply, holder, commentLayout, holder.adapter))
            commentLayout.commentMoreIv.setOnClickListener {
                // The report dialog is given the reply's uid and text and is shown on the
                // adapter's fragment manager.
                ReportBadBottomSheetDialog(reply.uid, reply.commentContent).show(holder.adapter.fragmentManager, ReportBadBottomSheetDialog::class.java.simpleName)
            }
        }
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            ItemNewsCommentReplyBinding.inflate(parent.getLayoutInflater(), parent, false)
        return NewsCommentReplyViewHolder(this, binding)
    }


    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<NewsCommentReply>() {
            override fun areItemsTheSame(
                oldItem: NewsCommentReply,
                newItem: NewsCommentReply
            ): Boolean {
                // Identity is the id alone, unlike top-level comments, which also compare uid.
                return (oldItem.id == newItem.id)
            }

            override fun areContentsTheSame(
                oldItem: NewsCommentReply,
                newItem: NewsCommentReply
            ): Boolean {
                return oldItem == newItem
            }
        }
    }
}
