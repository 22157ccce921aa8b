/*
 * Renders each WeatherDataState onto a WeatherFragment's views. Loading shows the loading view and
 * the location header. Success redraws the content only when the forecast differs from the one
 * already shown. Error hides the content and shows the error view with a retry button. Except for
 * an unchanged Success, every state then updates edge-to-edge styling and the refresh indicator.
 */
package app.core

import android.view.View

import androidx.core.content.ContextCompat

import com.renrafen.lib.weather.R
import com.weather.forecast.news.R as NewsR
import com.weather.forecast.news.ui.MainFragment
import com.weather.forecast.news.ui.WeatherDataState
import com.weather.forecast.news.ui.weather.WeatherFragment

import kotlinx.coroutines.flow.FlowCollector

/**
 * Draws each WeatherDataState into the fragment's views. Each branch runs with the fragment as
 * receiver, so bare names are fragment members.
 */
class WeatherStateCollector(private val fragment: WeatherFragment) : FlowCollector<WeatherDataState> {

    override suspend fun emit(value: WeatherDataState) {
        fragment.apply {
            when (value) {
                is WeatherDataState.Loading -> {
                    // The error view is dropped so loading can replace an error screen. The
                    // loading view is removed before being re-added because Android's addView
                    // throws if the child already has a parent.
                    binding.root.removeView(wrongView)
                    binding.root.removeView(loadingView.value)
                    binding.root.addView(loadingView.value)
                    binding.tvLocation.text =
                        value.locationInfo.cityName ?: requireContext().getString(
                            R.string.choose_your_city
                        )
                    // The icon depends on whether the location is detected automatically.
                    binding.ivLocation.setImageResource(
                        if (value.locationInfo.isAutoLocation) R.drawable.ic_location_auto
                        else R.drawable.ic_location
                    )
                }

                is WeatherDataState.Success -> {
                    // A redraw happens if there is no stored key, no city, a different city, a
                    // different update time, or weather that is not visible. For example, the same
                    // city with the same updateTime while visible takes the else branch.
                    if (locationKey.isNullOrEmpty()
                        || value.weather.cityName.isNullOrEmpty()
                        || locationKey != value.weather.cityName
                        || forecast?.updateTime != value.weather.updateTime
                        || !isWeatherVisible()
                    ) {
                        // isActive is cleared here, and the Error branch sets it to true.
                        isActive = false
                        // removeView is guarded by checking that the error view is actually a
                        // child of root.
                        if (binding.root.indexOfChild(wrongView) != -1) {
                            binding.root.removeView(wrongView)
                        }
                        // The loading view is hidden rather than removed, so it stays in root
                        // until the next Loading.
                        loadingView.value.visibility = View.GONE

                        val weather = value.weather
                        // forecast and locationKey are stored so the next Success can be compared
                        // against them in the check above.
                        forecast = weather
                        locationKey = weather.cityName

                        // update content
                        setContent(binding, weather)
                        // Success tints the header icons and text light, while Error uses
                        // dark_mode_text for the same views.
                        binding.ivLocation.setColorFilter(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.weather_light_text
                            )
                        )
                        binding.ivLocation.setImageResource(
                            if (value.locationInfo.isAutoLocation) R.drawable.ic_location_auto
                            else R.drawable.ic_location
                        )
                        binding.ivLocationDown.setColorFilter(
                            ContextCompat.getColor(
                                requireContext(), R.color.weather_light_text
                            )
                        )
                        binding.ivUnitSettings.setColorFilter(
                            ContextCompat.getColor(
                                requireContext(), R.color.weather_light_text
                            )
                        )
                        binding.tvLocation.setTextColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.white
                            )
                        )
                        // The precipitation card and line become visible only when this radar
                        // callback runs. The Error branch hides them again.
                        binding.layoutWeatherRadar.initRadar(
                            value.locationInfo.latitude,
                            value.locationInfo.longitude,
                            binding.lineRadar
                        ) {
                            binding.cardRainPrecipitation.visibility = View.VISIBLE
                            binding.linePrecipitation.visibility = View.VISIBLE
                        }
                    } else {
                        // The same forecast is already shown: only the refresh state changes
                        setRefreshState(false, value.locationInfo.isValid())
                        // Returning here skips the edge-to-edge and refresh-state updates below.
                        return
                    }
                }

                is WeatherDataState.Error -> {
                    isActive = true
                    // set text & bg
                    loadingView.value.visibility = View.GONE
                    val errorWeather = value

                    // All content and the precipitation views are hidden, so only the header and
                    // the error view remain.
                    updateContentVisibility(binding, View.GONE)
                    binding.cardRainPrecipitation.visibility = View.GONE
                    binding.linePrecipitation.visibility = View.GONE

                    // The page background colour replaces whatever the last successful forecast
                    // had set.
                    binding.root.setBackgroundColor(
                        ContextCompat.getColor(
                            requireContext(),
                            NewsR.color.bg_fragment_page
                        )
                    )
                    binding.ivLocation.setColorFilter(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.dark_mode_text
                        )
                    )
                    binding.ivLocationDown.setColorFilter(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.dark_mode_text
                        )
                    )
                    binding.ivUnitSettings.setColorFilter(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.dark_mode_text
                        )
                    )
                    binding.tvLocation.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.dark_mode_text
                        )
                    )
                    // Falls back to the prompt string when there is no city name, as in Loading.
                    binding.tvLocation.text = errorWeather.locationInfo.cityName
                        ?: requireContext().getString(R.string.choose_your_city)
                    binding.ivLocation.setImageResource(
                        if (errorWeather.locationInfo.isAutoLocation) R.drawable.ic_location_auto
                        else R.drawable.ic_location
                    )

                    // set wrong view & listener
                    if (wrongView.parent == null) {
                        binding.root.addView(wrongView)
                    }
                    // The listener is replaced on every error, so a click retries for the
                    // latest error type.
                    wrongView.button.setOnClickListener {
                        // Passes true only for a WEATHER error type. Every other type passes
                        // false.
                        onWrongClick(errorWeather.type == WeatherDataState.Error.ErrorType.WEATHER)
                    }

                    (parentFragment as? MainFragment)?.updateBackgroundColor()
                }
            }
            // Skipped when the fragment is not attached to an activity.
            activity?.let {
                applyEdgeToEdge(
                    it,
                    isDarkMode()
                )
            }
            // The refresh indicator is on only during Loading. The second flag is false for Error
            // and otherwise comes from isValid(). For example, Success with a valid location gives
            // false and true.
            setRefreshState(
                value is WeatherDataState.Loading,
                value !is WeatherDataState.Error && value.locationInfo.isValid()
            )
        }
    }
}
