/*
 * Collects the replies flow into a CommentStateCollector built with the activity, binding, adapter
 * and 2. Collection runs only while the activity lifecycle is at least CREATED, and it restarts
 * whenever the lifecycle returns to that state.
 */
package app.core

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.weather.forecast.news.databinding.ActivityNewsCommentBinding
import com.weather.forecast.news.ui.news.comment.NewsCommentActivity
import com.weather.forecast.news.ui.news.comment.NewsCommentReplyAdapter

internal suspend fun collectFlow(activity: NewsCommentActivity, binding: ActivityNewsCommentBinding, adapter: NewsCommentReplyAdapter) {
    activity.viewModel.repliesFlow.flowWithLifecycle(activity.lifecycle, Lifecycle.State.CREATED)
        .collect(CommentStateCollector(activity, binding, adapter, 2))
}
