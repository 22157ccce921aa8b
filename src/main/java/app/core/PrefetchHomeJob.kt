/*
 * Logs the location being prefetched and tracks an analytics event when the city name is null or
 * empty. It then fetches articles from offset 0, using a limit taken from the refresh store. Only
 * a LocationSuccess result is cached on the repository and has its count saved; any other result
 * is left unhandled.
 */
package app.core

import com.weather.forecast.news.data.geo.model.LocationInfo
import com.weather.forecast.news.data.news.model.NewsArticleList
import com.weather.forecast.news.ui.MainViewModel

/**
 * 预加载首页数据
 * @param info
 */
suspend fun prefetchHome(
    info: LocationInfo,
    viewModel: MainViewModel

) {
    val debugInfo = "预加载首页${info.countryName} ${info.stateName} ${info.cityName}"
    AdHelper.getBuilderInstance().log(debugInfo)
    if(info.cityName.isNullOrEmpty()){
        AnalyticsProvider.analytics().track("invalid_level3", arrayOf(
            "isAuto" to info.isAutoLocation.toString()
        ))
    }


    // The count is incremented before fetching, but the same value is saved only after a
    // successful fetch.
    val indexLimit = viewModel.refreshStore.incrementRefreshCount(true)

    val response = viewModel.newsRepository.fetchArticles(
        0,
        indexLimit,
        info.countryName,
        info.stateName,
        info.cityName,
        null
    )
    AdHelper.getBuilderInstance().log("拿到数据" + JsonUtils.toJson2(response).r())
    when (response) {
        is LocationSuccess -> {
            val currentArticles: NewsArticleList = response.data
            viewModel.newsRepository.cachedArticles = currentArticles
            viewModel.refreshStore.saveRefreshCount(indexLimit, 0L)
        }
    }
}
