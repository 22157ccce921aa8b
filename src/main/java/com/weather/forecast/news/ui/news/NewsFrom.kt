/*
 * Two enums name where a move to the news detail or summary screen started, and each entry carries
 * a lowercase string for that origin.
 */
package com.weather.forecast.news.ui.news

class NewsFrom {
    enum class ToDetailFrom(val from: String) {
        NEWS_LIST("news_list"),
        RESIDENT("resident"),
        COMMENT_BACK("comment_back"),
        SUMMARY_HYPERLINK("summary_hyperlink"),
        NEWS_SOURCE("news_source"),
    }

    enum class ToSummaryFrom(val from: String) {
        NEWS_LIST("news_list"),
        RESIDENT("resident"),
        COMMENT_BACK("comment_back"),
        SUMMARY_RELATED("summary_related"),
        NEWS_SOURCE("news_source"),
    }
}
