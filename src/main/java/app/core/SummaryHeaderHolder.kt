/*
 * Builds the summary header for a news article: a transparent, font-scaled web view, a source row
 * that opens the source page, and a read button. bindReadButton picks a "read full" style with tag
 * true when the summary contains HTML tags, or a "read source" style with tag false, and it shows
 * the button frame that init hides. onReadClick reads that tag: true expands the web view in
 * place, and false opens the article detail screen with a referrer derived from sourceName.
 */
package app.core

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import com.weather.forecast.news.R
import com.weather.forecast.news.data.news.model.NewsArticle
import com.weather.forecast.news.databinding.ItemSummaryHeaderBinding
import com.weather.forecast.news.ui.news.NewsFrom
import com.weather.forecast.news.util.OpenNewsDetailPagerReferrer

class SummaryHeaderHolder(
    val binding: ItemSummaryHeaderBinding,
    val article: NewsArticle,
    val sourceName: String?
) {
    val maxHeight: Int
    var listener: WebViewLayoutListener? = null

    init {
        val fontScale = binding.root.context.resources.configuration.fontScale
        // The dp result is truncated to Int before scaling; for example, 480 px at fontScale 1.3
        // gives (480 * 1.3).toInt() = 624.
        maxHeight = (DensityUtils.dp(160).toInt() * fontScale).toInt()

        binding.itemSummaryReadTv.setOnClickListener { v -> onReadClick(v) }
        binding.llSummarySource.setOnClickListener { v -> NewsSourceNavigator.open(v.context, article.source.id) }
        // The read frame stays hidden until bindReadButton runs.
        binding.flSummaryRead.visibility = View.GONE
        val webView = binding.itemSummaryWb
        webView.setLayerType(View.LAYER_TYPE_NONE, null)
        // Color 0 is fully transparent, and the alpha 0 on the line below also hides any
        // background drawable.
        webView.setBackgroundColor(0)
        webView.background?.alpha = 0
        // textZoom is a percentage, so fontScale 1.15 gives 115; the default font size is then
        // raised by 2 on top of that.
        webView.settings.textZoom = (fontScale * 100).toInt()
        webView.applyForceDark()
        val currentFontSize = webView.settings.defaultFontSize
        webView.settings.defaultFontSize = currentFontSize + 2
        webView.webViewClient = ArticleWebViewClient(this, webView)
    }
    fun onReadClick(v: View) {
        // Only a tag equal to Boolean true counts, so false, null or any other tag takes the
        // detail-screen branch.
        val isExpanding = v.tag == true

        val holder = this
        if (isExpanding) {
            val webView = binding.itemSummaryWb

            // Let the web view grow to its full content height
            val layoutParams = webView.layoutParams as LinearLayout.LayoutParams
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            webView.layoutParams = layoutParams

            webView.isVerticalScrollBarEnabled = true
            webView.isHorizontalScrollBarEnabled = true
            webView.isScrollContainer = true
            // With the touch listener removed and the scroll flags set, the expanded web view
            // handles its own touches.
            webView.setOnTouchListener(null)

            // Rebinding with false switches the button to the read-source style with tag false, so
            // the next tap opens the detail screen.
            holder.bindReadButton(holder.binding.itemSummaryReadTv, false)

            AnalyticsProvider.analytics().track("summary_read_full")
        } else {
            val context = v.context
            // sourceName is checked against three ToSummaryFrom values, and a null or unmatched
            // name falls back to NEWS_LIST; for example, RESIDENT's from maps to
            // ToDetailFrom.RESIDENT.
            ShareHelper.openNewsDetail(
                context,
                holder.article.id,
                holder.article.source.id,
                holder.article.link,
                OpenNewsDetailPagerReferrer.SUMMARY,
                (if (holder.sourceName == NewsFrom.ToSummaryFrom.NEWS_LIST.from)
                    NewsFrom.ToDetailFrom.NEWS_LIST
                else if (holder.sourceName == NewsFrom.ToSummaryFrom.RESIDENT.from)
                    NewsFrom.ToDetailFrom.RESIDENT
                else if (holder.sourceName == NewsFrom.ToSummaryFrom.NEWS_SOURCE.from)
                    NewsFrom.ToDetailFrom.NEWS_SOURCE
                else
                    NewsFrom.ToDetailFrom.NEWS_LIST
                        )
                )
        }
    }

    /**
     * The summary counts as HTML only when it contains both "<" and "</"; for example, "a < b" on
     * its own returns false.
     */
    fun hasHtmlSummary(): Boolean =
        article.summary != null && article.summary!!.contains("<") && article.summary!!.contains("</")

    fun bindReadButton(readButton: TextView, isSummary: Boolean) {
        // The read-full style needs both the caller's flag and an HTML summary; if either is
        // missing, the read-source style is used.
        if (isSummary && hasHtmlSummary()) {
            readButton.setBackgroundResource(R.drawable.ripple_summary_read_full)
            readButton.text = readButton.context.resources.getString(R.string.read_full)
            readButton.setTextColor(ContextCompat.getColor(readButton.context, R.color.white))
            readButton.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(readButton.context, R.drawable.ic_summary_read_full), null, null, null
            )
            TextViewCompat.setTextAppearance(readButton, R.style.Font500)
            readButton.tag = true
        } else {
            readButton.setBackgroundResource(R.drawable.ripple_summary_read_source)
            readButton.text = readButton.context.resources.getString(R.string.read_source)
            readButton.setTextColor(ContextCompat.getColor(readButton.context, R.color.summary_read_source_text))
            readButton.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(readButton.context, R.drawable.ic_summary_read_source), null, null, null
            )
            TextViewCompat.setTextAppearance(readButton, R.style.Font400)
            readButton.tag = false
        }
        // This runs in both branches and undoes the GONE set in init.
        binding.flSummaryRead.visibility = View.VISIBLE
    }
}
