/*
 * Returns a suspend block that, when run in a coroutine scope, reads the fragment's mainViewModel
 * and calls fetchAndEmitLocation.
 */
package app.core

import com.weather.forecast.news.ui.weather.WeatherFragment
import kotlinx.coroutines.CoroutineScope

fun loadWeatherCoroutine(fragment: WeatherFragment): suspend CoroutineScope.() -> Unit = {
    val mainViewModel = fragment.mainViewModel
    mainViewModel.fetchAndEmitLocation()
}
