/*
 * Passes values from ChannelRegistry.updateFlow to a NewsCommentLikeHandler for the comment
 * screen, collecting only while the activity's lifecycle is at least STARTED.
 */
package app.core

import androidx.lifecycle.flowWithLifecycle
import com.weather.forecast.news.databinding.ActivityNewsCommentBinding
import com.weather.forecast.news.ui.news.comment.NewsCommentActivity

class NewsCommentFlowCollector (private val activity : NewsCommentActivity, private val binding : ActivityNewsCommentBinding) {

    /**
     * Suspends until the flow completes or the calling coroutine is cancelled; flowWithLifecycle
     * stops collection when the activity drops below STARTED and restarts it when it returns.
     */
    suspend fun collect() {
        ChannelRegistry
            .updateFlow
            .flowWithLifecycle(activity.lifecycle)
            .collect(NewsCommentLikeHandler(binding,activity))
    }

}
