package app.core

import com.weather.forecast.news.data.news.model.NewsArticle

/**
 * Adapter for NewsArticle.Source with no overrides, so all behaviour comes from AdapterBase.
 */
class NewsSourceType : AdapterBase<NewsArticle.Source>() {
}
