/*
 * Binds a source's feed to a RecyclerView through LoadMoreAdapter. Items of type
 * SourceInfoCardUiState become header rows with view type 1, and every other item becomes a news
 * row with type 2 that NewsViewHolder handles. getContentViewType and createItemViewHolder must
 * agree on these numbers. bindItem chooses its branch by holder class and casts the item to match.
 * DIFF_CALLBACK matches news cards by article id and headers by sid.
 */
package com.weather.forecast.news.ui.news.source

import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.core.LocalNewsRepository
import app.core.NewsCardUiState
import app.core.NewsRepository
import app.core.SourceHeaderViewHolder
import app.core.SourceInfoCard
import app.core.SourceInfoCardUiState
import app.core.getLayoutInflater
import app.core.loadImageRounded
import app.core.setTextOrHide
import com.weather.forecast.news.databinding.ItemNewsBinding
import com.weather.forecast.news.databinding.ItemSourceHeaderBinding
import com.weather.forecast.news.ui.news.NewsFrom
import com.weather.forecast.news.ui.news.loadmore.LoadMoreAdapter
import com.weather.forecast.news.ui.news.viewholder.NewsViewHolder

class NewsSourceAdapter(
    userRepository: LocalNewsRepository,
    newsRepository: NewsRepository,
    onLoadMoreListener: NewsSourceActivity,
    private val fragmentManager: FragmentManager,
    private val uiCallback: (String, Boolean, Int) -> Unit
) : LoadMoreAdapter<SourceInfoCard>(DIFF_CALLBACK, onLoadMoreListener) {

    /**
     * For example, a header followed by three articles gives 1, 2, 2, 2. Any item that is not a
     * SourceInfoCardUiState counts as news, so bindItem must be able to cast it to NewsCardUiState
     * or it throws.
     */
    override fun getContentViewType(position: Int) = when (items[position]) {
        is SourceInfoCardUiState -> 1
        else -> 2
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        // The branch follows the holder class, so a SourceHeaderViewHolder must only be bound at a
        // position holding a SourceInfoCardUiState, or the cast throws ClassCastException.
        if (holder is SourceHeaderViewHolder) {
            val uiState = items[position] as SourceInfoCardUiState
            val binding = holder.binding
            binding.titleText.text = uiState.title
            binding.linkText.text = uiState.website
            binding.sourceIcon.loadImageRounded(uiState.iconUrl)
            // The about label is hidden together with an empty about text
            binding.aboutText.setTextOrHide(uiState.about, binding.aboutLabelText)
            // Unlike the about text, contact gets no second view to hide alongside it.
            binding.contactText.setTextOrHide(uiState.contact)
        } else {
            (holder as NewsViewHolder).bindState(items[position] as NewsCardUiState)
        }
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == 1) {
            SourceHeaderViewHolder(ItemSourceHeaderBinding.inflate(parent.getLayoutInflater(), parent, false))
        } else {
            val binding = ItemNewsBinding.inflate(parent.getLayoutInflater(), parent, false)
            // Each news holder gets the fragment manager, the NEWS_SOURCE origin and the
            // activity's like callback unchanged.
            NewsViewHolder(binding, fragmentManager, NewsFrom.ToSummaryFrom.NEWS_SOURCE, uiCallback)
        }

    companion object {
        /**
         * This sits in the companion object, so one instance is shared by every adapter.
         */
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<SourceInfoCard>() {
            override fun areItemsTheSame(
                oldItem: SourceInfoCard,
                newItem: SourceInfoCard
            ): Boolean = if (oldItem is NewsCardUiState && newItem is NewsCardUiState) {
                oldItem.newsArticle.id == newItem.newsArticle.id
            } else if (oldItem is SourceInfoCardUiState && newItem is SourceInfoCardUiState) {
                oldItem.sid == newItem.sid
            } else {
                false
            }

            // Relies on the items' equals, so a row is rebound whenever the old and new cards
            // compare unequal.
            override fun areContentsTheSame(oldItem: SourceInfoCard, newItem: SourceInfoCard): Boolean =
                oldItem == newItem
        }
    }
}
