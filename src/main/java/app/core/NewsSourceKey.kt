package app.core

/**
 * A read article, stored as a ReadListEntity row.
 */
data class NewsSourceKey(
    val newsId: String,
    val title: String,
    val summary: String?,
    val link: String,
    val imageUrl: String?,
    val publishTime: Long,
    val sourceId: String,
    val sourceTitle: String,
    val sourceIconUrl: String,
)
