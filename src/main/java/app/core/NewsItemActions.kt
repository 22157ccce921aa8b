package app.core

import android.os.Bundle
import com.renrafen.lib.weather.util.IAnalytics
import com.weather.forecast.news.databinding.ItemNewsBinding
import com.weather.forecast.news.ui.news.share.SharedBottomSheetDialog
import com.weather.forecast.news.ui.news.viewholder.NewsViewHolder

/**
 * Handles the comment and share buttons on a news feed row, using the article bound to the view
 * holder at click time.
 */
internal class NewsItemActions(
    private val viewHolder: NewsViewHolder,
    private val binding: ItemNewsBinding
) : ItemListener {
    /**
     * Opens the comments for the article with its id and comment count, and gives "news_feed" as
     * the source.
     */
    override fun onCommentClick() {
        val uiState = viewHolder.item
        val newsId = uiState.newsArticle.id
        val uiState2 = viewHolder.item
        val commentCount = uiState2.newsArticle.commentCount
        val context = binding.likeAndShareView.context
        val uiState3 = viewHolder.item
        ShareHelper.openNewsComments(context, newsId, true, commentCount, uiState3.newsArticle, "news_feed")
    }

    /**
     * Shows the share sheet with the article as a Parcelable argument, then records a share-click
     * event.
     */
    override fun onShareClick() {
        val uiState = viewHolder.item
        val article = uiState.newsArticle
        val bottomSheet = SharedBottomSheetDialog()
        val args = Bundle()
        args.putParcelable("news_article", article)
        bottomSheet.arguments = args
        // The tracking step casts the holder's scope to IAnalytics, so a scope that doesn't
        // implement it throws a ClassCastException after the sheet is shown.
        bottomSheet.show(viewHolder.fragmentManager, "sharedBottomSheetDialog")
        (viewHolder.scope as IAnalytics).track("btn_share_click")
    }
}
