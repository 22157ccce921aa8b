/*
 * Renders each emitted news-list state into the fragment's views. It updates the adapter's items
 * and load-more footer, the loading and error views, the pull-to-refresh control and the location
 * header. It reaches into NewsListFragment for its binding, views, view model and refreshPending
 * flag. The state branch runs first, then refresh and scroll handling, and the location header is
 * rewritten on every emission, unmatched states included.
 */
package app.core

import android.view.View
import kotlinx.coroutines.flow.FlowCollector
import com.renrafen.lib.weather.R
import com.weather.forecast.news.databinding.FragmentNewsListBinding
import com.weather.forecast.news.ui.news.NewsListAdapter
import com.weather.forecast.news.ui.news.NewsListFragment

class NewsListStateCollector(
    private val binding: FragmentNewsListBinding,
    private val fragment: NewsListFragment,
) : FlowCollector<CommentReplies> {

    override suspend fun emit(value: CommentReplies) {
        // Assumes the list was given a NewsListAdapter; any other adapter throws
        // ClassCastException here.
        val adapter = binding.newsList.adapter as NewsListAdapter

        // 处理新闻列表数据
        when (value) {
            is MappedDataState -> {
                // Both views are removed before loadingView is added back, since adding a view
                // that still has a parent throws; this also keeps at most one spinner in the
                // container.
                fragment.binding.loadingContainer.removeView(fragment.wrongView)
                fragment.binding.loadingContainer.removeView(fragment.loadingView)
                fragment.binding.loadingContainer.addView(fragment.loadingView)
            }
            is TransformableData -> {
                fragment.binding.loadingContainer.removeView(fragment.wrongView)
                fragment.loadingView.visibility = View.GONE
                // An appended page only closes the load-more footer, while a fresh page calls
                // markEnd instead.
                if (value.isAppend) {
                    adapter.setLoadMoreState(LoadState.COMPLETE)
                } else {
                    adapter.markEnd()
                }
                @Suppress("UNCHECKED_CAST")
                adapter.items = value.data as List<SourceInfoCard>
                adapter.notifyDataSetChanged()
            }
            is ErrorState -> {
                if (value.loadingMore) {
                    adapter.setLoadMoreState(LoadState.FAILED)
                }
                val items = value.data
                @Suppress("UNCHECKED_CAST")
                adapter.items = items as List<SourceInfoCard>
                adapter.notifyDataSetChanged()
                fragment.loadingView.visibility = View.GONE
                fragment.binding.loadingContainer.removeView(fragment.wrongView)
                // The error view appears only when there is nothing to list, so an error with
                // existing items leaves the list visible.
                if (items.isEmpty()) {
                    fragment.binding.loadingContainer.addView(fragment.wrongView)
                }
            }
            else -> {}
        }

        // While refreshPending is set, the refresh layout is left untouched. Example: an
        // ErrorState with empty data stops the spinner and disables pull-to-refresh.
        if (!fragment.refreshPending) {
            val isRefreshing = value is MappedDataState && !value.hasMore
            binding.refreshLayout.isRefreshing = isRefreshing
            binding.refreshLayout.isEnabled =
                !(value is ErrorState && value.data.isEmpty())
        }
        // Scrolling to the top happens even while refreshPending is set.
        if (value is MappedDataState && !value.hasMore) fragment.scrollToTop()

        val locationName = fragment.viewModel.locationInfo?.cityName ?: fragment.getString(R.string.choose_your_city)
        binding.locationText.text = locationName

        val iconRes = if (fragment.viewModel.locationInfo?.isAutoLocation == true) {
            R.drawable.ic_location_auto
        } else {
            R.drawable.ic_location
        }
        binding.locationIcon.setImageResource(iconRes)
    }
}
