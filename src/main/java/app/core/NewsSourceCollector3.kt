/*
 * Renders each news-source list state into the activity: it updates the adapter's load-more state
 * and items, then shows or hides the error and loading views.
 */
package app.core

import androidx.core.view.isVisible
import com.weather.forecast.news.R
import com.weather.forecast.news.databinding.ActivityNewsSourceBinding
import com.weather.forecast.news.ui.news.source.NewsSourceAdapter
import kotlinx.coroutines.flow.FlowCollector

class NewsSourceCollector3(
    private val binding: ActivityNewsSourceBinding
) : FlowCollector<CommentReplies> {
    override suspend fun emit(value: CommentReplies) {
        // The cast makes the adapter a NewsSourceAdapter inside the block, and throws if the
        // adapter is null or of another type.
        binding.newsSourceRv.adapter.let {
            it as NewsSourceAdapter
            when (value) {
                is TransformableData -> {
                    if (value.isAppend) {
                        it.setLoadMoreState(LoadState.COMPLETE)
                    } else {
                        it.markEnd()
                    }
                }
                is ErrorState -> {
                    if (value.loadingMore) {
                        it.setLoadMoreState(LoadState.FAILED)
                    }
                }
                else -> {}
            }
            // Every state's data replaces the items without a type check, so it must hold
            // SourceInfoCard elements; the whole list is then redrawn.
            @Suppress("UNCHECKED_CAST")
            it.items = value.data as List<SourceInfoCard>
            it.notifyDataSetChanged()
        }

        binding.newsSourceWrongView.apply {
            // The error view appears only for an ErrorState with no data, and the loading view
            // only for an EmptyNewsState with no data.
            if (value is ErrorState && value.data.isEmpty()) {
                applyImageStyle()
                title.setText(R.string.something_wrong)
                button.setText(R.string.click_to_retry)
                isVisible = true
            } else {
                isVisible = false
            }
        }
        binding.newsSourceLoadingView.isVisible = value is EmptyNewsState && value.data.isEmpty()
    }
}
