/*
 * Binds one reply row inside a summary-page comment preview: avatar, name, text, relative time and
 * like state. It also sets a like click handler and opens a report sheet from the more icon. The
 * companion's like binder lets other code draw a like icon and count the same way.
 */
package app.core

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.formatCount
import com.weather.forecast.news.R
import com.weather.forecast.news.data.news.model.NewsComment
import com.weather.forecast.news.databinding.ItemSummaryCommentBinding
import com.weather.forecast.news.databinding.LayoutNewsCommentBinding
import com.weather.forecast.news.ui.news.comment.ReportBadBottomSheetDialog
import com.weather.forecast.news.ui.news.summary.NewsSummaryListAdapter

/** A comment previewed on the summary page, with up to two replies. */
class CommentViewHolder(
    val adapter: NewsSummaryListAdapter,
    val binding: ItemSummaryCommentBinding,
) : RecyclerView.ViewHolder(binding.root) {

    fun bindReply(replyBinding: LayoutNewsCommentBinding, reply: NewsComment.Reply) {
        replyBinding.userHeadIv.loadImageRounded(reply.photoUrl)
        replyBinding.userNameTv.text = reply.displayName
        replyBinding.userCommentTv.text = reply.commentContent
        replyBinding.commentTimeTv.text = TimeUtils.formatRelativeTime(reply.createTime)
        bindLike(reply.isLike, reply.likeCount, replyBinding.commentLikeTv)
        // Hands the reply, this holder, the row binding and the adapter, together with the kind 4,
        // to ActionClickListener3.
        replyBinding.commentLikeTv.setOnClickListener(ActionClickListener3(4, reply, this, replyBinding, adapter))
        replyBinding.commentMoreIv.setOnClickListener {
            ReportBadBottomSheetDialog(reply.uid, reply.commentContent).show(adapter.fragmentManager, ReportBadBottomSheetDialog::class.java.simpleName)
        }
    }

    companion object {
        fun bindLike(isLike: Boolean, likeCount: Int, likeTv: TextView) {
            // Only the start drawable is set; the other three sides are cleared with 0.
            likeTv.setCompoundDrawablesWithIntrinsicBounds(
                if (isLike) R.drawable.ic_news_liked else R.drawable.ic_news_like, 0, 0, 0
            )
            // A count of zero or less shows no text instead of 0, and positive counts go through
            // formatCount.
            likeTv.text = if (likeCount > 0) likeCount.formatCount() else ""
        }
    }
}
