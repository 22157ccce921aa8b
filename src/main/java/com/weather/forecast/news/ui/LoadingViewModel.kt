/*
 * Loads the data for a loading screen once, when the view model is created. It reads the stored
 * location, and only if that location is valid does it run two coroutines in parallel. One
 * publishes the city name and a weather icon resource id to weatherData. The other collects news
 * articles, splits them into groups of three and stores the groups in companion state that every
 * instance shares. It then publishes the refresh time.
 */
package com.weather.forecast.news.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.AnalyticsProvider
import com.renrafen.lib.weather.util.WeatherIconConvert
import com.weather.forecast.news.data.geo.model.LocationInfo
import com.weather.forecast.news.data.news.model.NewsArticle
import com.weather.forecast.news.data.news.repo.NewsRemoteDataSource.PushType
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

class LoadingViewModel : ViewModel() {

    private val updateTimeFlow = MutableStateFlow<Long?>(null)
    val updateTimeData = updateTimeFlow.asStateFlow()

    private val weatherFlow = MutableStateFlow<Pair<String?, Int?>?>(null)
    val weatherData = weatherFlow.asStateFlow()

    var isLoading = false
        private set

    init {
        viewModelScope.launch {
            async_onDataReady()
        }
    }

    private suspend fun async_onDataReady() = coroutineScope {

        // first() reads only the current stored location; if it is invalid, neither coroutine
        // starts and both flows stay null.
        val u = AnalyticsProvider.userRepository().userPreferences.locationFlow.first().takeIf { it.isValid() }
        if(u == null) return@coroutineScope
        launch{
            loadCurrentWeather(u)
        }
        launch{
            if (isLoading) return@launch
            isLoading = true
            refreshNews()
            isLoading = false
        }
    }
    private suspend fun loadCurrentWeather(u: LocationInfo){
        val weather = try {
             AnalyticsProvider.weatherRepository.getCurrentWeather(u.lat,u.lng,u.cityName)
        }catch (e:Exception) {
            // Any exception leaves weatherData unchanged.
            return
        }
        val forecast = weather.curFore
        val resId = WeatherIconConvert.convertForecastAssets(forecast.forecastNumber,forecast.isLight())
        weatherFlow.value = u.cityName to resId
    }

    private suspend fun refreshNews() {
        val allNews = mutableListOf<NewsArticle>()

        //查询本地数据
        fillNewsList(allNews)

        //数据不够 拉取新闻流第一页
        if (allNews.size < 3) {
            val cachedList = AnalyticsProvider.newsRepository().cachedArticles ?: emptyList()
            allNews.addAll(cachedList)
            Timber.d("新闻流第一页条数=${cachedList.size}")
        }

        //数据还是不够 强制拉取
        if (allNews.size < 3) {
            val repository = AnalyticsProvider.newsRepository()
            // After this load, fillNewsList appends again, so articles already in the list can
            // repeat; distinctBy below removes them.
            repository.remoteDataSource.loadPushArticle(PushType.TYPE_RESIDENT, 10, repository.resolveLanguage(), 600000L)
            Timber.d("常驻接口获取数据")
            fillNewsList(allNews)
        }

        // 去重
        val uniqueNews = allNews.distinctBy { it.id }

        //拆分多组
        val firstPageNews = uniqueNews.take(10)
        // Example: 10 unique articles give chunks of 3, 3, 3 and 1, and the last is dropped, which
        // leaves three groups. Fewer than 3 articles leave no groups. An empty list is safe
        // because removeLastOrNull returns null.
        val groupedNewsList = firstPageNews
            .chunked(3)
            .toMutableList()
            .apply {
                if (lastOrNull()?.size ?: 0 < 3) {
                    removeLastOrNull()
                    Timber.d("最后一组不够3条，丢弃")
                }
            }


        //数据是否变化
        val isSameData = groupedNewsList == cachedArticles
        if (!isSameData) {
            refreshCount = 0
            cachedArticles.clear()
            cachedArticles.addAll(groupedNewsList)
        }
        Timber.d("isSameData=$isSameData")

        //刷新时间
        val currentTime = System.currentTimeMillis()
        // Published even when the groups are unchanged.
        updateTimeFlow.value = currentTime
    }
    //填充新闻列表
    private suspend fun fillNewsList(allNews: MutableList<NewsArticle>){
        val repository = AnalyticsProvider.newsRepository()
        val type = PushType.TYPE_RESIDENT
        // Reads up to 10 articles no older than 600000 ms.
        var newsInBucket = repository.remoteDataSource.getRecentByType(type, System.currentTimeMillis() - 600000L, 10)
        Timber.d("未过期条数=${newsInBucket.size}")
        allNews.addAll(newsInBucket)
        if (allNews.size < 3) {
            // This cutoff lies far in the past, so age no longer filters out articles.
            newsInBucket = repository.remoteDataSource.getRecentByType(type, System.currentTimeMillis() - (Long.MAX_VALUE), 10)
            Timber.d("过期条数=${newsInBucket.size}")
            allNews.addAll(newsInBucket)
        }

    }
    /**
     * Shared by all instances and kept across view model recreation.
     */
    companion object{
        var refreshCount = 0
        val cachedArticles = mutableListOf<List<NewsArticle>>()
    }
}
