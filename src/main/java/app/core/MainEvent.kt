package app.core

import com.weather.forecast.news.data.news.model.NewsArticle

/** One-off events from the news list's view model. */
sealed class MainEvent {
    class NewsDetail(val article: NewsArticle) : MainEvent()
}
