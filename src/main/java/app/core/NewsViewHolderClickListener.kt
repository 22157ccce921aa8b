/*
 * Serves two click targets of a news item, chosen by kind. A kind of 0 opens the article summary
 * and then runs the item's openNewsArticle callback, and any other value opens the article's
 * source by its id.
 */
package app.core

import android.view.View
import com.weather.forecast.news.ui.news.viewholder.NewsViewHolder

class NewsViewHolderClickListener(val holder: NewsViewHolder, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val context = v.context
                ShareHelper.openSummary(
                    context,
                    holder.item.newsArticle,
                    "news_feed",
                    holder.specialFrom)
                // This runs after the summary call, with the same item.
                holder.item.openNewsArticle.invoke(holder.item)
            }
            else -> {
                val context = v.context
                NewsSourceNavigator.open(context, holder.item.newsArticle.source.id)
            }
        }
    }
}
