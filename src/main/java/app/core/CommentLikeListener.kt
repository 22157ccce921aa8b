package app.core

import androidx.lifecycle.viewModelScope
import com.weather.forecast.news.ui.news.comment.NewsCommentActivity
import kotlinx.coroutines.launch

/**
 * A like, or its withdrawal, on the comments page ([kind] 0: the article's comments, 1: a comment's
 * replies): kept for the page it goes back to, sent by the user [uid] and tracked.
 */
class CommentLikeListener(private val activity: NewsCommentActivity, private val kind: Int) :
    (String, String, Boolean, Int) -> Unit {
    override fun invoke(id: String, uid: String, isLike: Boolean, likeCount: Int) {
        activity.run {
            val state = ItemId(id, likeCount, isLike)
            trackingParams[id] = state
            viewModel.updateLikeState(kind == 0, state)
            viewModel.viewModelScope.launch(block = SubmitCommentLambda(viewModel, id, uid, isLike))
            analytics.track("comment_upvote", "status" to if (isLike) "upvote" else "cancel")
        }
    }
}
