package app.core

import com.weather.forecast.news.ui.news.summary.NewsSummaryActivity

/** Comment likes on the summary page go to the view model and are tracked. */
class SummaryItemClickAction(private val target: NewsSummaryActivity) : OnLikeClickListener {
    override fun onLikeClick(commentId: String, uid: String, isLike: Boolean) {
        target.run {
            viewModel.onCommentVote(commentId, uid, isLike)
            analytics.track("comment_upvote", "status" to if (isLike) "upvote" else "cancel")
        }
    }
}
