package app.core

import com.google.gson.reflect.TypeToken
import com.weather.forecast.news.data.news.model.NewsArticle

/**
 * Adapter for NewsArticle.Source with no overrides, so all behaviour comes from TypeToken.
 */
class NewsSourceType : TypeToken<NewsArticle.Source>() {
}
