/*
 * Shows a news summary as one RecyclerView list that mixes comment cards, related-article rows and
 * a loading row, picking the row kind from the runtime class of each NewsUiState.
 * onCreateViewHolder inflates a binding per kind and hands this adapter to the comment and related
 * holders. onBindViewHolder fills those holders and reads the neighbouring items through
 * holder.adapter to decide headers, dividers and the "view all" controls. DIFF_CALLBACK matches
 * comments and articles by id, so a submitted list updates existing rows instead of replacing
 * them.
 */
package com.weather.forecast.news.ui.news.summary

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.core.ActionClickListener3
import app.core.CommentClickListener2
import app.core.CommentNewsUiState
import app.core.CommentViewHolder
import app.core.LoadingViewHolder
import app.core.LocalNewsRepository
import app.core.NewsRepository
import app.core.NewsUiState
import app.core.OnLikeClickListener
import app.core.RelatedNewsUiState
import app.core.RelatedNewsViewHolder
import app.core.ShareHelper
import app.core.TimeUtils
import app.core.getLayoutInflater
import app.core.loadImageRounded
import app.core.loadImageSimple
import com.weather.forecast.news.R
import com.weather.forecast.news.databinding.ItemSummaryCommentBinding
import com.weather.forecast.news.databinding.ItemSummaryLoadingBinding
import com.weather.forecast.news.databinding.ItemSummaryRelatedBinding
import com.weather.forecast.news.databinding.LayoutNewsCommentBinding
import com.weather.forecast.news.ui.news.comment.ReportBadBottomSheetDialog

/**
 * Row kinds returned by getItemViewType; onCreateViewHolder treats any value other than the
 * comment and related kinds as the loading row.
 */
private const val VIEW_TYPE_COMMENT = 2
private const val VIEW_TYPE_RELATED = 3
private const val VIEW_TYPE_LOADING = 4

class NewsSummaryListAdapter(
    private val userRepository: LocalNewsRepository,
    private val newsRepository: NewsRepository,
    val fragmentManager: FragmentManager,
    val onLikeClickListener: OnLikeClickListener
) : ListAdapter<NewsUiState, RecyclerView.ViewHolder>(DIFF_CALLBACK) {
    /**
     * Any item that is neither a CommentNewsUiState nor a RelatedNewsUiState gets the loading row.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return when (item) {
            is CommentNewsUiState -> VIEW_TYPE_COMMENT
            is RelatedNewsUiState -> VIEW_TYPE_RELATED
            else -> VIEW_TYPE_LOADING
        }
    }

    /**
     * A loading holder falls through both branches and is left unbound; each branch's cast relies
     * on the holder having been created for that item's view type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is CommentViewHolder -> {
                val uiState = getItem(position) as CommentNewsUiState
                val comment = uiState.comment
                val binding = holder.binding

                // The title and the footer open the article's comments page.
                val openComments = View.OnClickListener { v ->
                    ShareHelper.openNewsComments(v.context, comment.newsId, true, uiState.count.toInt(), null, "summary")
                }
                binding.commentTitleText.setOnClickListener(openComments)
                // Only position 0 shows the comments header, so the header appears once, and only
                // when a comment leads the list.
                binding.commentTitleText.visibility = if (position == 0) View.VISIBLE else View.GONE

                binding.commentLayout.apply {
                    userHeadIv.loadImageRounded(comment.photoUrl)
                    userNameTv.text = comment.displayName
                    userCommentTv.text = comment.commentContent
                    commentTimeTv.text = TimeUtils.formatRelativeTime(comment.createTime)
                    CommentViewHolder.bindLike(comment.isLike, comment.likeCount, commentLikeTv)
                    commentLikeTv.setOnClickListener(ActionClickListener3(5, comment, holder, this, holder.adapter))
                    commentMoreIv.setOnClickListener {
                        // The dialog gets the commenter's uid and the comment text, and its
                        // class's simple name is used as the fragment tag.
                        ReportBadBottomSheetDialog(comment.uid, comment.commentContent).show(fragmentManager, ReportBadBottomSheetDialog::class.java.simpleName)
                    }
                }
                val replies = comment.reply
                val viewAllRepliesText = binding.viewAllRepliesText
                val firstReplyLayoutBinding: LayoutNewsCommentBinding = binding.firstReplyLayout
                val secondReplyLayoutBinding: LayoutNewsCommentBinding = binding.secondReplyLayout
                // At most two replies are previewed, and the first is bound whenever one exists.
                if (replies != null && replies.isNotEmpty()) {
                    firstReplyLayoutBinding.root.visibility = View.VISIBLE
                    holder.bindReply(firstReplyLayoutBinding, replies[0])
                    when (replies.size) {
                        1 -> {
                            secondReplyLayoutBinding.root.visibility = View.GONE
                            viewAllRepliesText.visibility = View.GONE
                        }

                        2 -> {
                            secondReplyLayoutBinding.root.visibility = View.VISIBLE
                            holder.bindReply(secondReplyLayoutBinding, replies[1])
                            // replyCount counts every reply, while two are already shown; for
                            // example a replyCount of 5 puts 3 into view_all_replies, and a
                            // replyCount of 2 hides the link.
                            if (comment.replyCount > 2) {
                                viewAllRepliesText.visibility = View.VISIBLE
                                viewAllRepliesText.text = viewAllRepliesText.context.resources
                                        .getString(R.string.view_all_replies, comment.replyCount - 2)
                                viewAllRepliesText.setOnClickListener(CommentClickListener2(comment, 1))
                            } else {
                                viewAllRepliesText.visibility = View.GONE
                            }
                        }
                    }
                } else {
                    // Every reply view is set explicitly because recycled bindings may still show
                    // a previous comment's replies.
                    firstReplyLayoutBinding.root.visibility = View.GONE
                    secondReplyLayoutBinding.root.visibility = View.GONE
                    viewAllRepliesText.visibility = View.GONE
                }
                // after last comment item (before related news item), show all comments button
                val adapter = holder.adapter
                // For example, in [C0, C1, C2, R3, R4] position 2 gives 2 < 4 and item 3 is
                // related, so C2 closes the comment block. If a comment is the last item, the
                // first check fails and getItem(position + 1) is never reached.
                val isNeedDrawViewAllComments = position < adapter.itemCount - 1 &&
                        adapter.getItem(position + 1) is RelatedNewsUiState
                val bottomDividerView = binding.bottomDivider
                val viewAllCommentLayout = binding.allCommentLayout
                val commentDividerView = binding.commentDivider
                if (isNeedDrawViewAllComments) {
                    // 只有3条以上评论才显示查看全部评论
                    if (uiState.count > 3) {
                        commentDividerView.visibility = View.VISIBLE
                        viewAllCommentLayout.visibility = View.VISIBLE
                        viewAllCommentLayout.setOnClickListener(openComments)
                    } else {
                        commentDividerView.visibility = View.GONE
                        viewAllCommentLayout.visibility = View.GONE
                    }
                    bottomDividerView.visibility = View.VISIBLE
                } else {
                    // A comment that does not end the block keeps only the inner divider between
                    // comments.
                    commentDividerView.visibility = View.VISIBLE
                    viewAllCommentLayout.visibility = View.GONE
                    bottomDividerView.visibility = View.GONE
                }
            }

            is RelatedNewsViewHolder -> {
                val uiState = getItem(position) as RelatedNewsUiState
                val adapter = holder.adapter
                // the related title is shown only above the first related item
                val titleTextVisible = position == 0 || adapter.getItem(position - 1) !is RelatedNewsUiState
                val binding = holder.binding
                binding.relatedTitleTv.visibility = if (titleTextVisible) View.VISIBLE else View.GONE

                holder.uiState = uiState
                val newsArticle = uiState.newsArticle
                binding.newsTitleTv.text = newsArticle.title
                // Articles already read are dimmed to 70% alpha. The else branch resets the alpha
                // because holders are reused.
                if (uiState.isRead) {
                    binding.newsTitleTv.alpha = 0.7f
                } else {
                    binding.newsTitleTv.alpha = 1f
                }
                binding.sourceNameTv.text = newsArticle.source.title
                binding.sourceTimeTv.text = uiState.publishTimeFormatStr
                val imageUrl = newsArticle.imageUrl
                // A null or empty URL hides the image view, so no load is attempted.
                if (imageUrl.isNullOrEmpty()) {
                    binding.newsImageIv.visibility = View.GONE
                } else {
                    binding.newsImageIv.visibility = View.VISIBLE
                    binding.newsImageIv.loadImageSimple(newsArticle.imageUrl)
                }

                // The last row hides its divider with INVISIBLE, not GONE, so the row keeps its
                // height.
                binding.dividerView.visibility = if (position == adapter.itemCount - 1) View.INVISIBLE else View.VISIBLE
            }
        }
    }

    /**
     * Holders are built from the parent's inflater and not attached to the parent; the comment and
     * related holders receive this adapter so that binding can inspect neighbouring items.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_COMMENT -> {
                val binding = ItemSummaryCommentBinding.inflate(parent.getLayoutInflater(), parent, false)
                CommentViewHolder(this, binding)
            }

            VIEW_TYPE_RELATED -> {
                val binding = ItemSummaryRelatedBinding.inflate(parent.getLayoutInflater(), parent, false)
                RelatedNewsViewHolder(this, binding, userRepository, newsRepository, fragmentManager)
            }

            else -> {
                LoadingViewHolder(ItemSummaryLoadingBinding.inflate(parent.getLayoutInflater(), parent, false).root)
            }
        }
    }

    companion object {
        /**
         * Identity is the comment id or the article id. A comment against an article, or any other
         * state, falls back to equals. Contents compare with equals, so a related copy whose
         * isRead or isLike changed is rebound.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<NewsUiState>() {
            override fun areItemsTheSame(oldItem: NewsUiState, newItem: NewsUiState): Boolean {
                return if (oldItem is CommentNewsUiState && newItem is CommentNewsUiState) {
                    oldItem.comment.id == newItem.comment.id
                } else if (oldItem is RelatedNewsUiState && newItem is RelatedNewsUiState) {
                    oldItem.newsArticle.id == newItem.newsArticle.id
                } else {
                    oldItem == newItem
                }
            }

            override fun areContentsTheSame(oldItem: NewsUiState, newItem: NewsUiState): Boolean {
                return oldItem == newItem
            }
        }
    }
}
