/*
 * Renders each emitted search result on the edit-location screen. The list goes to the adapter,
 * the progress bar follows isLoading, and an empty list shows either a network-error layout or a
 * not-found layout. After every emission, the fragment's auto-location guide is given the current
 * list.
 */
package app.core

import android.view.View
import androidx.core.view.isVisible
import com.weather.forecast.news.databinding.FragmentEditLocationBinding
import com.weather.forecast.news.ui.location.EditLocationAdapter
import com.weather.forecast.news.ui.location.EditLocationFragment
import kotlinx.coroutines.flow.FlowCollector

class SearchStateCollector(
    private val binding: FragmentEditLocationBinding,
    private val fragment: EditLocationFragment
) : FlowCollector<ItemListResult> {
    override suspend fun emit(value: ItemListResult) {
        // The RecyclerView's adapter must already be an EditLocationAdapter, or this cast throws.
        val adapter = binding.editLocationListRv.adapter as EditLocationAdapter
        adapter.submitList(value.list)

        with(binding) {
            // isLoading drives the progress bar's visibility.
            val isLoading = value.isLoading
            editSearchProgressbar.isVisible = isLoading
            val isListEmpty = value.list.isEmpty()

            if (isListEmpty) {
                val networkMonitor = fragment.networkMonitor
                val connectivityManager = networkMonitor.connectivityManager
                val activeNetwork = connectivityManager.activeNetwork
                // A networkType of -1 means no usable network: there is no active network, the
                // capabilities cannot be read, or classifyTransport returns -1.
                val networkType = if (activeNetwork != null) {
                    val capabilities = try {
                        connectivityManager.getNetworkCapabilities(activeNetwork)
                    } catch (e: RuntimeException) {
                        e.printStackTrace()
                        null
                    }
                    if (capabilities != null) networkMonitor.classifyTransport(capabilities) else -1
                } else {
                    -1
                }
                val isNetworkAvailable = networkType != -1
                editSearchNetworkErrorLayout.isVisible = !isNetworkAvailable
                // Not-found shows only when neither the error layout nor the spinner is visible;
                // for example, an empty list that is still loading shows just the spinner.
                editSearchNotFoundLayout.isVisible =
                    editSearchNetworkErrorLayout.visibility != View.VISIBLE &&
                        editSearchProgressbar.visibility != View.VISIBLE
            } else {
                editSearchNetworkErrorLayout.isVisible = false
                editSearchNotFoundLayout.isVisible = false
            }
            EditLocationFragment.Companion.showGuideOnAutoLocation(fragment, value.list)
        }
    }
}
