/*
 * Refreshes the like-and-share view on a news summary screen for one article. The liked flag is
 * whether the article's id is in the user's selected tags, and it is written back into the shared
 * ref before the like and comment counts are shown.
 */
package app.core

import com.weather.forecast.news.data.news.model.NewsArticle
import com.weather.forecast.news.ui.news.summary.NewsSummaryActivity
import kotlin.jvm.internal.Ref

suspend fun updateLikeStatus(
    isLiked: Ref.BooleanRef,
    activity: NewsSummaryActivity,
    article: NewsArticle
) {
    val likedSet = activity.viewModel.userRepository.userPreferences.selectedTags.value
    isLiked.element = likedSet.contains(article.id)
    val likeAndShare = activity.binding.likeAndShareView
    val flag = isLiked.element
    val likeCount = article.likeCount
    likeAndShare.updateLikeState(likeCount, flag)
    val commentCount = article.commentCount
    activity.binding.likeAndShareView.setCommentCount(commentCount)
}
