/*
 * Binds one news card into a RecyclerView row and keeps its like state in step with the data.
 * Click listeners are attached once per holder in init. bindState runs on every bind: it stores
 * the current NewsCardUiState in item and fills the title, source, time, address and image. The
 * like toggle changes the shared NewsCardUiState and its article in place, then refreshes the
 * view, calls the optional listener and records an analytics event.
 */
package com.weather.forecast.news.ui.news.viewholder

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.core.AnalyticsProvider
import app.core.NewsCardUiState
import app.core.NewsItemActions
import app.core.NewsViewHolderClickListener
import app.core.loadImageRounded
import app.core.loadImageSimple
import app.core.setTextOrHide
import com.weather.forecast.news.data.news.model.getAddress
import com.weather.forecast.news.databinding.ItemNewsBinding
import com.weather.forecast.news.ui.news.NewsFrom

class NewsViewHolder(
    val binding: ItemNewsBinding,
    val fragmentManager: FragmentManager,
    val specialFrom: NewsFrom.ToSummaryFrom,
    val listener: ((String, Boolean, Int) -> Unit)?
) : RecyclerView.ViewHolder(binding.root) {
    val scope = AnalyticsProvider.analytics()

    /**
     * Set only by bindState, so reading it before the first bind throws
     * UninitializedPropertyAccessException.
     */
    lateinit var item: NewsCardUiState

    /**
     * Listeners are attached once per holder rather than on each bind. The content area and the
     * source row each get their own index.
     */
    init {
        binding.contentLayout.setOnClickListener(NewsViewHolderClickListener(this, 0))
        binding.sourceLayout.setOnClickListener(NewsViewHolderClickListener(this, 1))
        binding.likeAndShareView.setOnItemClickListener(NewsItemActions(this, binding))
    }

    fun bindState(uiState: NewsCardUiState) {
        this.item = uiState
        val newsArticle = uiState.newsArticle
        binding.titleText.text = newsArticle.title
        // Read articles are dimmed to 70% opacity.
        binding.titleText.alpha = if (uiState.isRead) 0.7f else 1.0f
        binding.sourceNameText.text = newsArticle.source.title
        binding.sourceTimeText.text = uiState.publishTimeFormatStr
        binding.sourceIcon.loadImageRounded(newsArticle.source.iconUrl)
        binding.sourceLayout.isClickable = uiState.enableOpenNewsSource


        val liked = uiState.isLike
        val likeCount = newsArticle.likeCount

        binding.likeAndShareView.updateLikeState(likeCount, liked)
        binding.likeAndShareView.setCommentCount(newsArticle.commentCount)
        // The lambda is replaced on each bind and captures that bind's uiState and article, so a
        // recycled row toggles the item it currently shows.
        binding.likeAndShareView.setOnLikeClickListener {
            if (uiState.isLike) {
                // Clamped at zero: a count of 0 with isLike true stays 0 instead of becoming -1.
                newsArticle.likeCount = maxOf(newsArticle.likeCount - 1, 0)
            } else {
                newsArticle.likeCount += 1
            }
            uiState.isLike = !uiState.isLike
            uiState.likeNewsArticle(newsArticle.id, uiState.isLike)
            binding.likeAndShareView.updateLikeState(newsArticle.likeCount, uiState.isLike)
            // The listener gets the new liked flag and the adjusted count. For example, unliking
            // at a count of 5 reports (id, false, 4).
            listener?.invoke(newsArticle.id, uiState.isLike, newsArticle.likeCount)
            val status = if (uiState.isLike) "upvote" else "cancel"
            scope.track("upvote_listpage", "status" to status)
        }

        val displayAddress = uiState.displayAddress
        val tvAddressName: AppCompatTextView = binding.cityNameText
        if (displayAddress) {
            tvAddressName.setTextOrHide(newsArticle.source.getAddress())
        } else {
            tvAddressName.visibility = View.GONE
        }

        val imageUrl = newsArticle.imageUrl
        val newsImageIv = binding.newsImage
        // Rows without an image URL hide the image view. The explicit VISIBLE in the other branch
        // matters because a recycled view may still be GONE from an earlier bind.
        if (imageUrl.isNullOrEmpty()) {
            newsImageIv.visibility = View.GONE
        } else {
            newsImageIv.visibility = View.VISIBLE
            newsImageIv.loadImageSimple(imageUrl)
        }
    }

    companion object {
        const val defaultValue = 0
    }
}
