/*
 * Routes each value from a flow to a UI or view-model action chosen by kind, casting owner to the
 * type that kind expects.
 */
package app.core

import androidx.lifecycle.viewModelScope
import com.weather.forecast.news.data.geo.model.LocationInfo
import com.weather.forecast.news.ui.LoadingViewModel
import com.weather.forecast.news.ui.MainViewModel

class WeatherUiCollector(
    val owner: Any,
    val kind: Int
) : FlowCollector<Any?> {

    /**
     * Kinds without a branch, such as 4 and 6, ignore the value; kind 0 dismisses the dialog
     * whatever value arrives.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> (owner as BottomDialog).dismiss()
            // A null value is replaced by BidLogger.NULL_VALUE before it is sent to the sink.
            1 -> (owner as AdRequestState).sink.send(value ?: BidLogger.NULL_VALUE)
            2 -> {
                val info = value as LocationInfo
                // Locations without a city name are skipped.
                if (info.cityName != null) {
                    LoadingViewModel.loadCurrentWeather(owner as LoadingViewModel, info)
                }
            }
            3 -> {
                val pair = value as Pair<*, *>?
                val title = pair?.first as String?
                if (pair != null && title != null) {
                    val binding = (owner as LogoLoadingView).binding
                    binding.titleText.text = title
                    binding.icon.setImageResource((pair.second as Number).toInt())
                }
            }
            5 -> {
                val info = value as LocationInfo
                collectLocation(info)
            }
            7 -> {
                val session = value as FirebaseSession
                (owner as ForecastHolder).current.set(session)
            }
        }
    }

    suspend fun collectLocation(location: LocationInfo) {
        val viewModel = owner as MainViewModel
        // The location is emitted to the hub first, and the prefetch job is launched in the view
        // model scope only when needsRefresh is set.
        viewModel.hub.emit(location)
        if (viewModel.needsRefresh) {
            CoroutineHelper.launch(viewModel.viewModelScope, null, null,
                PrefetchHomeJob(location, viewModel, null), 3)
        }
    }
}
