/*
 * Collects the weather state flow for its fragment. Each emission sets the fragment's error and
 * loading flags. A success also stores the forecast and schedules the resident job. When the new
 * background is on and the weather tab is selected, a success repaints the root container and the
 * bottom bar from that forecast; an error instead has the fragment update its background colour.
 */
package app.core

import androidx.core.content.ContextCompat
import com.renrafen.lib.weather.util.WeatherGlobal
import com.weather.forecast.news.R
import com.weather.forecast.news.ui.WeatherDataState
import com.weather.forecast.news.ui.MainFragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * MainFragment's view of the weather state: loading and error flags, the forecast, and the bar
 * background that follows it.
 */
class MainFlowCollector(val owner: MainFragment) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // The unchecked cast means any value that is not a WeatherDataState ends collection with
        // an exception.
        val state = value as WeatherDataState
        // pageSelected is true only for WeatherDataState.Error.
        val pageSelected = state is WeatherDataState.Error
        val fragment = owner
        fragment.isWeatherPageSelected = pageSelected
        fragment.isWeatherLoading = state is WeatherDataState.Loading

        if (state is WeatherDataState.Success) {
            fragment.weatherForecast = state.weather
            // This is scheduled on every success, whichever tab is showing.
            ResidentNotifier.scheduleResidentJob(fragment.requireContext(), 32, "new_data")
            val weatherGlobal = WeatherGlobal
            if (weatherGlobal.useNewBackground &&
                fragment.selectedMenuId == R.id.action_weather
            ) {
                val forecast = fragment.weatherForecast
                if (forecast != null) {
                    val binding = fragment.viewBinding
                    binding.rootContainer.background = ContextCompat
                        .getDrawable(fragment.requireContext(), weatherGlobal.getWeatherNewBg())
                    val bg = fragment.weatherForecast!!
                        .curFore.weatherBackground(true)
                    binding.mainFragmentNavigation.setBackgroundResource(bg)
                    fragment.updateNavigationMenu()
                }
            }
        } else if (pageSelected) {
            fragment.updateBackgroundColor()
        }
    }
}
