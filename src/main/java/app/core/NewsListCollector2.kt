package app.core

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.weather.forecast.news.databinding.FragmentNewsListBinding
import com.weather.forecast.news.ui.news.NewsListFragment

/**
 * UI state collector
 *
 * Collects the UI state of the fragment's view model while the view lifecycle is at least STARTED
 * */
class NewsListCollector2(
    private val binding: FragmentNewsListBinding,
    private val fragment: NewsListFragment
) {
    /**
     * Starts collecting the state
     * */
    suspend fun collectState() {
        // Collection stops below STARTED and restarts when the view starts again; it completes
        // once the view lifecycle is destroyed.
        fragment.viewModel.uiState
            .flowWithLifecycle(fragment.viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .collect(
                NewsListStateCollector(binding, fragment)
            )
    }

}
