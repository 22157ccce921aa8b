package app.core

/**
 * 新闻实体类
 */
data class NewsEntity(
    val id: String,
    val title: String,
    val summary: String?,
    val imageUrl: String?,
    val link: String,
    val publishTime: Long,
    val likeCount: Int,
    val commentCount: Int,
    val source: String,   // 来源
    val type: Int,
    val maxId: String?,
    val insertTime: Long?
)
