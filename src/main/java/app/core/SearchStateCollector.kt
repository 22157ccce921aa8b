package app.core

import android.view.View
import com.weather.forecast.news.databinding.FragmentEditLocationBinding
import com.weather.forecast.news.ui.location.EditLocationAdapter
import com.weather.forecast.news.ui.location.EditLocationFragment

class SearchStateCollector(
    private val binding: FragmentEditLocationBinding,
    private val fragment: EditLocationFragment
) : FlowCollector<DataSource?> {
    override suspend fun emit(value: DataSource?) {
        val adapter = binding.editLocationListRv.adapter as EditLocationAdapter
        // A null value throws here through the !! operator.
        adapter.submitList(value!!.data)

        with(binding) {
            // ready drives the progress bar's visibility.
            val isLoading = value.ready
            setVisible(editSearchProgressbar, isLoading)
            val isListEmpty = value.data.isEmpty()

            if (isListEmpty) {
                val networkMonitor = fragment.mainDispatcher
                val connectivityManager = networkMonitor.connectivityManager
                val activeNetwork = connectivityManager.activeNetwork
                val networkType = if (activeNetwork != null) {
                    val capabilities = try {
                        connectivityManager.getNetworkCapabilities(activeNetwork)
                    } catch (e: RuntimeException) {
                        e.printStackTrace()
                        null
                    }
                    if (capabilities != null) networkMonitor.getNetworkType(capabilities) else -1
                } else {
                    -1
                }
                // -1 marks no usable network, which shows the network-error layout instead of "not
                // found".
                val isNetworkAvailable = networkType != -1
                setVisible(editSearchNetworkErrorLayout, !isNetworkAvailable)
                // "Not found" shows only when neither the network error nor the progress bar is
                // visible.
                setVisible(
                    editSearchNotFoundLayout,
                    editSearchNetworkErrorLayout.visibility != View.VISIBLE &&
                        editSearchProgressbar.visibility != View.VISIBLE
                )
            } else {
                setVisible(editSearchNetworkErrorLayout, false)
                setVisible(editSearchNotFoundLayout, false)
            }
            // Runs on every emission, including empty results.
            EditLocationFragment.Companion.showGuideOnAutoLocation(fragment, value.data)
        }
    }
}
