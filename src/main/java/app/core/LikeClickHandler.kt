/*
 * Toggles the like on a summary article. It adjusts the article's like count, flips the shared
 * liked flag and asks the view model to refresh the summary. It then updates the like view, stores
 * the new state in itemStates, and tracks upvote_summarypage with the status upvote or cancel.
 */
package app.core

import android.view.View
import androidx.lifecycle.viewModelScope
import com.weather.forecast.news.data.news.model.NewsArticle
import com.weather.forecast.news.ui.news.summary.NewsSummaryActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

/**
 * The summary page's like button; isClick holds the liked state, shared with updateLikeStatus.
 */
class LikeClickHandler(
    private val isClick: Ref.BooleanRef, private val article: NewsArticle,
    private val activity: NewsSummaryActivity
) : View.OnClickListener {

    override fun onClick(v: View) {
        val list = isClick
        if (list.element) {
            article.likeCount = article.likeCount - 1
            // Unliking never leaves the count below zero: a count of 0 becomes -1 and is clamped
            // back to 0.
            article.likeCount = article.likeCount.takeIf { it >= 0 } ?: 0
        } else {
            article.likeCount++
        }
        list.element = !list.element
        val model = activity.viewModel
        val id = article.id
        // Read after the flip, so refreshSummary and the tracked status both get the state the
        // user just chose.
        val liked = list.element
        model.viewModelScope.launch { refreshSummary(model, id, liked) }
        activity.binding.likeAndShareView.updateLikeState(article.likeCount, list.element)
        activity.itemStates[article.id] =
            ItemId(article.id, article.likeCount, list.element)
        val status = if (list.element) "upvote" else "cancel"
        val tracker = activity.analytics
        val pairs = arrayOf("status" to status)
        tracker.track("upvote_summarypage", *pairs)
    }
}
