package app.core

import androidx.lifecycle.flowWithLifecycle

import com.weather.forecast.news.databinding.FragmentEditLocationBinding
import com.weather.forecast.news.ui.location.EditLocationFragment

// Collects the search state of EditLocationFragment while its view lifecycle is active
class EditLocationCollector(
    private val fragment: EditLocationFragment,
    private val binding: FragmentEditLocationBinding
) {

    /**
     * Suspends until the calling scope is cancelled. Collection runs only while the view lifecycle
     * is at least STARTED and restarts when it returns. Call this only while the fragment has a
     * view.
     */
    suspend fun collectState() {
        fragment.viewModel.stateFlow
            .flowWithLifecycle(fragment.viewLifecycleOwner.lifecycle)
            .collect(SearchStateCollector(binding, fragment))
    }
}
