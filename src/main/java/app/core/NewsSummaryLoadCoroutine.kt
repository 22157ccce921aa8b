/*
 * Builds the summary list for one article in two steps: comments first, then related articles. Up
 * to three comments are added, then one entry per related article. The combined list is published
 * to listState once, with the false flag. A failed fetch or null data adds nothing, so the list
 * may be partial or empty.
 */
package app.core

import com.weather.forecast.news.data.news.model.NewsArticle
import com.weather.forecast.news.data.news.model.NewsComment
import com.weather.forecast.news.ui.news.summary.NewsSummaryViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import network.LocationResult

suspend fun NewsSummaryViewModel.loadNewsSummary(article: NewsArticle) {
            val items = mutableListOf<NewsUiState>()

            // Asks for comments starting at 0 with Int.MAX_VALUE as the limit, so ranking sees the
            // whole set.
            val commentsResult = newsRepository.fetchComments(article.id, 0, Int.MAX_VALUE)
            if (commentsResult is LocationResult.Success) {
                commentsResult.data.data?.let { data ->
                    val originComments = data.commentData ?: emptyList()
                    val originCommentSize = originComments.size
                    val userCount = data.commentCount
                    val loginCount = originCommentSize
                    // Comments with any likes or replies come first, ordered by likes. Example: A
                    // (5 likes), B (0 likes, 2 replies), C (no activity) gives A, B, then C.
                    val likeCommentList =
                        originComments
                            .filter { (it.likeCount + it.replyCount) > 0 }
                            .sortedByDescending { it.likeCount }
                    // The remaining comments, later sorted by reply count, follow the engaged
                    // ones.
                    val list = originComments - likeCommentList.toSet()
                    val otherCommentList = list.sortedByDescending { it.replyCount }
                    val comments = mutableListOf<NewsComment>()
                    comments.addAll(likeCommentList)
                    comments.addAll(otherCommentList)
                    // Keeps at most three comments; with none, no comment items are added.
                    val commentSize = if (comments.size > 3) 3 else comments.size
                    val temp =
                        comments.slice(0..<commentSize).map { comment ->
                            CommentNewsUiState(
                                count = userCount.toLong(),
                                comment = comment,
                            )
                        }
                    items += temp
                }
            }

            val relatedResult = newsRepository.fetchRelatedNewsById(
                articleId = article.id,
                title = article.title
            )
            if (relatedResult is LocationResult.Success) {
                relatedResult.data.data?.content?.let {
                    val temp = it.map {
                        // Related entries start unread and unliked, with the publish time shown as
                        // relative text.
                        RelatedNewsUiState(
                            newsArticle = it,
                            isRead = false,
                            publishTimeFormatStr = TimeUtils.formatRelativeTime(it.publishTime),
                            isLike = false,
                            openNewsArticle = { article ->
                                viewModelScope.launch { SaveNewsArticleLambda(this@loadNewsSummary, article)(null) }
                            },
                            likeNewsArticle = { article, isLike ->
                                viewModelScope.launch { refreshSummary(this@loadNewsSummary, article.id, isLike) }
                            })
                    }
                    items += temp
                }
            }
            listState.value = TransformableData(items, false)
        }
