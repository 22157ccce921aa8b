/*
 * A data record for a news item used for pushes. Only pushedTime and isPush are var, so only those
 * two can change after the record is built.
 */
package app.core

data class NewsPushEntity(@JvmField val id: String, @JvmField val title: String, @JvmField val summary: String?, @JvmField val imageUrl: String?, @JvmField val link: String, @JvmField val publishTime: Long, @JvmField val likeCount: Int, @JvmField val commentCount: Int, @JvmField val source: String, @JvmField val type: Int, @JvmField val maxId: String?, @JvmField val cacheTime: Long, @JvmField var pushedTime: Long, @JvmField var isPush: Boolean)
