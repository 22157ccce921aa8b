/*
 * On each scroll, starts the next page when the list has items, the last load completed and the
 * load-more row is visible.
 */
package app.core

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weather.forecast.news.ui.news.loadmore.LoadMoreAdapter

/** Asks the adapter's loader for the next page once the load-more row scrolls into view. */
class LoadMoreScrollListener(private val adapter: LoadMoreAdapter<*>) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        // The load-more row sits at position items.size; with 20 items, a visible position of 20
        // triggers. Setting LOADING first keeps later scroll events from asking again.
        if (adapter.items.isNotEmpty() && adapter.loadMoreState == LoadState.COMPLETE
            && layoutManager.findLastVisibleItemPosition() >= adapter.items.size
        ) {
            adapter.setLoadMoreState(LoadState.LOADING)
            adapter.onLoadMoreListener.loadNextPage()
        }
    }
}
