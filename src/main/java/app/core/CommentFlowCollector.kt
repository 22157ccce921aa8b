/*
 * Collects the view model's comment flow only while the activity's lifecycle is at least CREATED,
 * restarting when it comes back to that state. Each emission goes to a CommentStateCollector built
 * with the activity, binding and adapter.
 */
package app.core

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.weather.forecast.news.databinding.ActivityNewsCommentBinding
import com.weather.forecast.news.ui.news.comment.NewsCommentActivity
import com.weather.forecast.news.ui.news.comment.NewsCommentAdapter

/**
 * 订阅评论流并分发到 UI
 */
class CommentFlowCollector(
    private val activity: NewsCommentActivity,
    private val binding: ActivityNewsCommentBinding,
    private val adapter: NewsCommentAdapter,
) {
    suspend fun collect() {
        activity.viewModel.commentsFlow.flowWithLifecycle(activity.lifecycle, Lifecycle.State.CREATED).collect(
            CommentStateCollector(activity, binding, adapter, 1)
        )
    }
}
