package app.core

import com.weather.forecast.news.ui.MainViewModel
import com.weather.forecast.news.ui.news.NewsListViewModel

suspend fun collectNewsState(
    mainViewModel: MainViewModel,
    newsListViewModel: NewsListViewModel,
) {
    val stateFlow = mainViewModel.stateHolder.stateFlow
    // Suspends for as long as collection runs, passing each state to NewsStateCollector.
    stateFlow.collect(NewsStateCollector(0, newsListViewModel, mainViewModel))
}
