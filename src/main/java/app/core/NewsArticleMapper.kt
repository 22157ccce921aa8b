/*
 * Builds a NewsArticle from a push entity, copying its fields and parsing the entity's JSON source
 * string into a NewsArticle.Source with Gson.
 */
package app.core

import com.weather.forecast.news.data.news.model.NewsArticle

/**
 * NewsPushEntity → NewsArticle 映射
 */
object NewsArticleMapper {
    @JvmStatic
    fun toNewsArticle(entity: NewsPushEntity): NewsArticle {
        val json = entity.source
        // An empty source string throws IllegalStateException instead of being handed to Gson.
        if (json.length <= 0) {
            throw IllegalStateException("\u7a7a\u5b57\u7b26\u4e32\u4e0d\u80fd\u88ab\u89e3\u6790")
        }
        val source = JsonUtils.gson.fromJson<NewsArticle.Source>(json, NewsSourceType().type)
        return NewsArticle(
            entity.id,
            entity.title,
            entity.summary,
            entity.imageUrl,
            entity.link,
            entity.publishTime,
            entity.likeCount,
            entity.commentCount,
            source,
        )
    }
}
