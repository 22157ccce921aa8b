/*
 * Shows news cards in recycler rows, and the LoadMoreAdapter base class handles paging with the
 * diff callback and page loader given here. Each row is a NewsViewHolder inflated from
 * ItemNewsBinding. Every row gets the adapter's fragment manager and is told it was opened from
 * the news list. Binding casts each item to NewsCardUiState, so the list must hold only news
 * cards.
 */
package com.weather.forecast.news.ui.news

import app.core.LocalNewsRepository
import app.core.NewsCardUiState
import app.core.NewsRepository
import app.core.PageLoader
import app.core.SourceInfoCard
import app.core.getLayoutInflater

import android.view.ViewGroup

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.weather.forecast.news.databinding.ItemNewsBinding
import com.weather.forecast.news.ui.news.loadmore.LoadMoreAdapter
import com.weather.forecast.news.ui.news.viewholder.NewsViewHolder

class NewsListAdapter(
    userRepository: LocalNewsRepository,
    newsRepository: NewsRepository,
    onLoadMoreListener: PageLoader,
    val fragmentManager: FragmentManager,
) : LoadMoreAdapter<SourceInfoCard>(DIFF_CALLBACK, onLoadMoreListener) {

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<SourceInfoCard>() {
            override fun areContentsTheSame(
                oldItem: SourceInfoCard,
                newItem: SourceInfoCard
            ): Boolean {
                return oldItem == newItem
            }

            // Two items count as the same row only when both are NewsCardUiState with equal
            // article ids. Any other pair, even two identical non-news cards, counts as different,
            // so DiffUtil treats them as a removal plus an insertion.
            override fun areItemsTheSame(oldItem: SourceInfoCard, newItem: SourceInfoCard): Boolean {
                return if (oldItem is NewsCardUiState && newItem is NewsCardUiState) {
                    oldItem.newsArticle.id == newItem.newsArticle.id
                } else {
                    false
                }
            }
        }
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as NewsViewHolder).bindState(items[position] as NewsCardUiState)
    }

    override fun createItemViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return NewsViewHolder(
            ItemNewsBinding.inflate(parent.getLayoutInflater(), parent, false),
            fragmentManager,
            NewsFrom.ToSummaryFrom.NEWS_LIST,
            null
        )
    }
}
