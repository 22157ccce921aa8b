package app.core

import com.weather.forecast.news.data.news.model.NewsArticle
import com.weather.forecast.news.ui.news.summary.NewsSummaryActivity
import kotlin.jvm.internal.Ref

suspend fun updateLikeStatus(
    isLiked: Ref.BooleanRef,
    activity: NewsSummaryActivity,
    article: NewsArticle
) {
    val likeCallbacks = activity.viewModel.likeCallbacks
    val likedIdsFlow = CollectionFlow(likeCallbacks.onLike, 1)
    val likedSet = FlowExt.toSet(likedIdsFlow)
    // Written into the shared ref so the caller sees the liked state after this returns.
    isLiked.element = likedSet.contains(article.id)
    val likeAndShare = activity.binding().likeAndShare
    val flag = isLiked.element
    val likeCount = article.likeCount
    // Like count and flag are applied together so the button and number stay consistent.
    likeAndShare.updateLikeState(likeCount, flag)
    val commentCount = article.commentCount
    activity.binding().likeAndShare.setCommentCount(commentCount)
}
