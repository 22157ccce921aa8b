/*
 * Holds the binding for one comment reply row of NewsCommentReplyAdapter and offers a static
 * helper that draws a like control. bindLikeState sets three things on the given TextView, each
 * chosen by isLiked or taken from likeCount: the left drawable, the count text from formatCount,
 * and the text color.
 */
package app.core

import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.formatCount
import com.weather.forecast.news.R
import com.weather.forecast.news.databinding.ItemNewsCommentReplyBinding
import com.weather.forecast.news.ui.news.comment.NewsCommentReplyAdapter

class NewsCommentReplyViewHolder(
    val adapter: NewsCommentReplyAdapter,
    val binding: ItemNewsCommentReplyBinding
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        @JvmStatic
        fun bindLikeState(isLiked: Boolean, likeCount: Int, tvLike: TextView) {
            // Only the left slot gets a drawable; passing null for top, right and bottom clears
            // any drawables there.
            tvLike.setCompoundDrawablesWithIntrinsicBounds(
                if (isLiked) {
                    ContextCompat.getDrawable(tvLike.context, R.drawable.ic_news_comment_liked)
                } else {
                    ContextCompat.getDrawable(tvLike.context, R.drawable.ic_news_comment_like)
                },
                null,
                null,
                null
            )
            // The count is formatted even when it is zero, so the text is always replaced.
            tvLike.text = likeCount.formatCount()
            // Drawable and color both come from the TextView's own context, so they follow its
            // theme and resources.
            tvLike.setTextColor(
                ContextCompat.getColor(
                    tvLike.context,
                    if (isLiked) R.color.colorPrimary else R.color.like_and_share_text
                )
            )
        }
    }
}
