/*
 * Binds top-level comments into rows of a load-more list, with the comment activity as the
 * listener that fetches further pages. Each row shows the author, text, relative time and like
 * state, and has a like action and a report menu. Up to two replies are shown inline, and a "view
 * all" link opens the remaining ones through ShareHelper. The diff callback treats rows as the
 * same comment only when both id and uid match, and redraws them when equals reports a change.
 */
package com.weather.forecast.news.ui.news.comment

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.core.ActionClickListener3
import app.core.CommentLikeListener
import app.core.NewsCommentViewHolder
import app.core.ShareHelper
import app.core.TimeUtils
import app.core.getLayoutInflater
import app.core.loadImageRounded
import com.weather.forecast.news.R
import com.weather.forecast.news.data.news.model.NewsComment
import com.weather.forecast.news.databinding.ItemNewsCommentBinding
import com.weather.forecast.news.ui.news.loadmore.LoadMoreAdapter

class NewsCommentAdapter(
    val fragmentManager: FragmentManager,
    val likeClickListener: CommentLikeListener,
    onLoadMoreListener: NewsCommentActivity
) : LoadMoreAdapter<NewsComment>(
    DIFF_CALLBACK, onLoadMoreListener
) {
    override fun getBackgroundColorRes(): Int? = com.renrafen.lib.weather.R.color.bg_status_bar

    /**
     * Holders of any other type are left untouched, so rows not created by createItemViewHolder
     * are not bound here.
     */
    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is NewsCommentViewHolder) {
            val comment = items[position]
            val itemBinding = holder.binding
            val commentLayout = itemBinding.commentLayout
            commentLayout.userHeadIv.loadImageRounded(comment.photoUrl)
            commentLayout.userNameTv.text = comment.displayName
            commentLayout.userCommentTv.text = comment.commentContent
            commentLayout.commentTimeTv.text = TimeUtils.formatRelativeTime(comment.createTime)
            val likeTv = commentLayout.commentLikeTv
            NewsCommentViewHolder.bindLikeState(comment.isLike, comment.likeCount, likeTv)
            // The listener receives the comment, its holder, the layout and the adapter, so a like
            // can update this row in place.
            likeTv.setOnClickListener(ActionClickListener3(2, comment, holder, commentLayout, holder.adapter))
            commentLayout.commentMoreIv.setOnClickListener {
                // The report dialog is shown on the adapter's fragment manager, tagged with the
                // dialog's simple class name.
                ReportBadBottomSheetDialog(comment.uid, comment.commentContent).show(holder.adapter.fragmentManager, ReportBadBottomSheetDialog::class.java.simpleName)
            }

            val reply = comment.reply
            val viewAllTv = itemBinding.viewAllRepliesText
            val replyFirst = itemBinding.firstReplyLayout
            val replySecond = itemBinding.secondReplyLayout
            // Every branch sets the visibility of the reply views and the link, because recycled
            // rows keep what the previous comment showed.
            if (!reply.isNullOrEmpty()) {
                replyFirst.root.visibility = View.VISIBLE
                holder.bindReply(replyFirst, reply[0])
                val size = reply.size
                if (size == 1) {
                    replySecond.root.visibility = View.GONE
                    viewAllTv.visibility = View.GONE
                } else if (size == 2) {
                    replySecond.root.visibility = View.VISIBLE
                    holder.bindReply(replySecond, reply[1])
                    // The inline replies are not counted again: with replyCount 5 and two replies
                    // inline, the link offers 3 more.
                    if (comment.replyCount > 2) {
                        viewAllTv.visibility = View.VISIBLE
                        viewAllTv.text = viewAllTv.context.resources
                            .getString(R.string.view_all_replies, comment.replyCount - 2)
                        // The listener captures this comment, so rebinding the row replaces it
                        // with the new comment's id and count.
                        viewAllTv.setOnClickListener { v ->
                            ShareHelper.openNewsComments(v.context, comment.id, false, comment.replyCount, null, null)
                        }
                    } else {
                        viewAllTv.visibility = View.GONE
                    }
                }
            } else {
                replyFirst.root.visibility = View.GONE
                replySecond.root.visibility = View.GONE
                viewAllTv.visibility = View.GONE
            }
        }
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            ItemNewsCommentBinding.inflate(parent.getLayoutInflater(), parent, false)
        return NewsCommentViewHolder(this, binding)
    }


    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<NewsComment>() {
            // Both id and uid must match, so the same id under a different uid counts as a
            // different row.
            override fun areItemsTheSame(oldItem: NewsComment, newItem: NewsComment): Boolean {
                return (oldItem.id == newItem.id && oldItem.uid == newItem.uid)
            }

            override fun areContentsTheSame(oldItem: NewsComment, newItem: NewsComment): Boolean {
                return oldItem == newItem
            }
        }
    }
}
