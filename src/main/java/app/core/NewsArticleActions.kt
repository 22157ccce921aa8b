/*
 * Connects the comment and share actions of one news article to the summary activity. Opening
 * comments passes the article's id and comment count to ShareHelper, and sharing first tracks a
 * click event, then shows a bottom sheet that gets the article through its arguments.
 */
package app.core

import android.os.Bundle
import com.weather.forecast.news.data.news.model.NewsArticle
import com.weather.forecast.news.ui.news.share.SharedBottomSheetDialog
import com.weather.forecast.news.ui.news.summary.NewsSummaryActivity

class NewsArticleActions(
    val activity: NewsSummaryActivity,
    val article: NewsArticle,
) : ItemListener {

    override fun onCommentClick() {
        val article = this.article
        val id = article.id
        val commentCount = article.commentCount
        val view = activity.binding.root
        val context = view.context
        // The context comes from the activity's binding root, so the binding must already be set
        // when this runs.
        ShareHelper.openNewsComments(context, id, true, commentCount, null, "summary")
    }

    override fun onShareClick() {
        activity.analytics.track("btn_share_click")
        val article = this.article
        val bottomSheet = SharedBottomSheetDialog()
        val bundle = Bundle()
        bundle.putParcelable("news_article", article)
        bottomSheet.arguments = bundle
        bottomSheet.show(activity.supportFragmentManager, "sharedBottomSheetDialog")
    }
}
