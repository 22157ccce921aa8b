package app.core

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import com.weather.forecast.news.R
import com.weather.forecast.news.data.news.model.NewsArticle
import com.weather.forecast.news.databinding.ItemSummaryHeaderBinding

class NewsSummaryItemHolder(
    val binding: ItemSummaryHeaderBinding,
    val article: NewsArticle,
    val sourceName: String?
) {
    val scaledWidth: Int
    var listener: WebViewLayoutListener? = null

    init {
        val fontScale = binding.root.context.resources.configuration.fontScale
        // The checkedFloat result is cut to Int before the fontScale multiply, then cut again.
        scaledWidth = (Helpers.checkedFloat(160, "<this>").toInt() * fontScale).toInt()

        binding.readTv.setOnClickListener(ClickDispatcher2(15, this, binding))
        binding.sourceLayout.setOnClickListener(ClickDispatcher(this, 26))
        // Stays hidden until bindReadButton runs, and bindReadButton makes it visible in both
        // branches.
        binding.summaryReadLayout.visibility = View.GONE
        val webView = binding.itemSummaryWb
        webView.setLayerType(View.LAYER_TYPE_NONE, null)
        // A zero colour and zero background alpha let the card behind show through the web view.
        webView.setBackgroundColor(0)
        webView.background?.alpha = 0
        // textZoom is a percentage, so fontScale 1.15 becomes 115.
        webView.settings.textZoom = (fontScale * 100).toInt()
        AppUtils3.applyForceDark(webView)
        val currentFontSize = webView.settings.defaultFontSize
        // The base font is two points above the web view's current default.
        webView.settings.defaultFontSize = currentFontSize + 2
        webView.webViewClient = ArticleWebViewClient(this, webView)
    }
    /**
     * Counts as HTML only if it contains both "<" and "</"; a null summary gives false.
     */
    fun hasHtmlSummary(): Boolean =
        article.summary != null && article.summary!!.contains("<") && article.summary!!.contains("</")

    fun bindReadButton(readButton: TextView, isSummary: Boolean) {
        // The read-full style needs both a summary request and an HTML summary; anything else
        // shows read source.
        if (isSummary && hasHtmlSummary()) {
            readButton.setBackgroundResource(R.drawable.ripple_summary_read_full)
            readButton.text = readButton.context.resources.getString(R.string.read_full)
            readButton.setTextColor(ContextCompat.getColor(readButton.context, R.color.white))
            readButton.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(readButton.context, R.drawable.ic_summary_read_full), null, null, null
            )
            TextViewCompat.setTextAppearance(readButton, R.style.Font500)
            // The tag records the mode shown: true for read full, false for read source.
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
        binding.summaryReadLayout.visibility = View.VISIBLE
    }
}
