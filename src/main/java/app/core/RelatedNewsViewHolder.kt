/*
 * Binds a related-article row under a news summary; tapping its content opens that article's
 * summary page and then hands the same article to the row's ui state.
 */
package app.core

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.weather.forecast.news.databinding.ItemSummaryRelatedBinding
import com.weather.forecast.news.ui.news.NewsFrom
import com.weather.forecast.news.ui.news.summary.NewsSummaryListAdapter

/** A related article under the summary; a tap opens its summary. */
class RelatedNewsViewHolder(
    val adapter: NewsSummaryListAdapter,
    val binding: ItemSummaryRelatedBinding,
    val userRepository: LocalNewsRepository,
    val newsRepository: NewsRepository,
    val fragmentManager: FragmentManager,
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Must be assigned before the row can be tapped, since the click handler reads it and a
     * lateinit read before assignment throws.
     */
    lateinit var uiState: RelatedNewsUiState

    init {
        binding.newsContentLayout.setOnClickListener { v ->
            val ctx = v.context
            val vh = this
            // The summary page is opened as coming from related news, with SUMMARY_RELATED as its
            // specific source.
            ShareHelper.openSummary(ctx, vh.uiState.newsArticle, "related_news", NewsFrom.ToSummaryFrom.SUMMARY_RELATED)
            vh.uiState.openNewsArticle(vh.uiState.newsArticle)
        }
    }
}
