package app.core

import android.os.Bundle
import com.renrafen.lib.weather.util.IAnalytics
import com.weather.forecast.news.data.news.model.NewsArticle
import com.weather.forecast.news.ui.news.share.SharedBottomSheetDialog
import com.weather.forecast.news.ui.news.summary.NewsSummaryActivity

class NewsArticleActions(
    val activity: NewsSummaryActivity,
    val article: NewsArticle,
) : ItemListener {

    override fun openComments() {
        val article = this.article
        val id = article.getId()
        val commentCount = article.getCommentCount()
        val view = activity.getBinding().getRoot()
        val context = view.getContext()
        // The keyboard opens immediately, no initial count is passed, and the source is tagged
        // "summary".
        ShareHelper.openNewsComments(
            context = context,
            newsOrCommentsId = id,
            showKeyBoard = true,
            commentCount = commentCount,
            initCount = null,
            sceneSource = "summary",
        )
    }

    override fun shareArticle() {
        (activity.getAnalytics() as IAnalytics).track("btn_share_click")
        val article = this.article
        val bottomSheet = SharedBottomSheetDialog()
        val bundle = Bundle()
        // The article goes in the fragment arguments so the dialog still has it after being
        // recreated.
        bundle.putParcelable("news_article", article)
        bottomSheet.setArguments(bundle)
        bottomSheet.show(activity.getSupportFragmentManager(), "sharedBottomSheetDialog")
    }
}
