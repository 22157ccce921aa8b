/*
 * Produces the weather states for one location. It emits Loading, then a cached forecast if the
 * view model holds none yet, then a fresh network forecast, storing each result on the view model.
 * An invalid location is tracked and ends the flow, and emits a LOCATION error only when no
 * forecast is held. A failed network request falls back to the held forecast for the same city or
 * else emits a WEATHER error.
 */
package app.core

import com.weather.forecast.news.data.geo.model.LocationInfo
import com.weather.forecast.news.ui.MainViewModel
import com.weather.forecast.news.ui.WeatherDataState
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class WeatherFetchLambda(private val location: LocationInfo, private val viewModel: MainViewModel) :
    suspend (FlowCollector<WeatherDataState>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<WeatherDataState>) {
        if (!location.isValid()) {
            AnalyticsProvider.analytics().track("main_weather_error", "reason" to "empty location")
            // When a forecast is already held, the flow ends silently, so collectors keep showing
            // the data they have.
            if (viewModel.weatherForecast == null) {
                Timber.d("请求${location.cityName} 的天气任务结束---位置不可用")
                collector.emit(
                    WeatherDataState.Error(
                        WeatherDataState.Error.ErrorType.LOCATION,
                        location
                    )
                )
            }
            return
        }
        collector.emit(WeatherDataState.Loading(location))
        Timber.d("请求${location.cityName} 的天气任务开始")
        try {
            // The cache is read only when nothing is held. Any failure is swallowed so the network
            // request below is still attempted.
            if (viewModel.weatherForecast == null) {
                val response = viewModel.weatherRepository.getWeatherCacheData(location.cityName)
                viewModel.weatherForecast = response
                collector.emit(WeatherDataState.Success(response,location))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The network request always runs, even after a cache hit, so collectors can receive two
        // Success states in a row.
        try {
            val response = viewModel.weatherRepository.getCurrentWeather(
                location.lat, location.lng, location.cityName, true
            )
            viewModel.weatherForecast = response
            Timber.d("请求${location.cityName} 的天气任务结束---拿到天气数据, 当前天气编号：${response.curFore.forecastNumber}")
            collector.emit(WeatherDataState.Success(response,location))
        } catch (e: Exception) {
            e.printStackTrace()
            Timber.d("请求${location.cityName} 的天气任务结束---未拿到天气数据")
            val cacheCityName = location.cityName
            AnalyticsProvider.analytics().track("main_weather_error", "reason" to "request error")
            // For example, location "A" with a held forecast for "A" re-emits that forecast, while
            // a held forecast for "B", or none, yields a WEATHER error. The !! below cannot fail
            // because a non-empty realCityName implies weatherForecast is non-null.
            val realCityName = viewModel.weatherForecast?.cityName
            // Fall back to the cached forecast only when it belongs to the same city
            if (cacheCityName.isNullOrEmpty().not() && realCityName.isNullOrEmpty().not() && cacheCityName == realCityName) {
                collector.emit(WeatherDataState.Success(
                    viewModel.weatherForecast!!,location
                ))
            } else collector.emit(WeatherDataState.Error(WeatherDataState.Error.ErrorType.WEATHER, location))
        }
    }
}
