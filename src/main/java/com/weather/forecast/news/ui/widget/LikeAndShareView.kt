/*
 * Row of like, comment and share entries inflated into this LinearLayout. Share and comment taps
 * go to itemClickListener, like taps to a separate OnClickListener. Callers push counts and like
 * state in, and the view stores none of them. The comment entry is hidden at construction unless
 * the US, country ES or English language check passes.
 */
package com.weather.forecast.news.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.core.BidLogger
import app.core.ItemListener
import app.formatCount
import com.weather.forecast.news.R
import com.weather.forecast.news.databinding.LayoutLikeAndShareBinding

class LikeAndShareView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
  private val binding =
    LayoutLikeAndShareBinding.inflate(LayoutInflater.from(context), this)

  var itemClickListener: ItemListener? = null

  init {
    // Share and comment go to one listener; like has its own listener.
    binding.newsShareLayout.setOnClickListener {
      // With no listener set, taps do nothing.
      itemClickListener?.onShareClick()
    }
    binding.newsCommentLayout.setOnClickListener {
      itemClickListener?.onCommentClick()
    }
    // The comment entry stays only for the US, for Spain or for English
    if (!BidLogger.isUs() &&
      BidLogger.countryCode() != "ES" &&
      BidLogger.languageCode() != "en"
    ) {
      binding.newsCommentLayout.visibility = View.GONE
    }
  }

  fun setOnItemClickListener(listener: ItemListener) {
    itemClickListener = listener
  }

  fun setOnLikeClickListener(listener: OnClickListener) {
    binding.newsLikeLayout.setOnClickListener(listener)
  }

  /**
   * Zero and negative counts show the comment label instead of a number.
   */
  fun setCommentCount(count: Int) {
    binding.newsCommentTv.text = when {
      count > 0 -> count.formatCount()
      else -> context.getString(R.string.news_comment)
    }
  }

  fun updateLikeState(likeCount: Int, isLiked: Boolean) {
      binding.newsLikeIv.setImageDrawable(
          when {
              isLiked -> ContextCompat.getDrawable(context, R.drawable.ic_news_liked)
              else -> ContextCompat.getDrawable(context, R.drawable.ic_news_like)
          }
      )
    // A liked item whose count is still 0 shows "1"; any other count, negatives included, goes
    // through formatCount.
    binding.newsLikeTv.text = when (likeCount) {
      0 -> if (isLiked) "1" else context.getString(R.string.news_like)
      else -> likeCount.formatCount()
    }
      // Liked text uses colorPrimary, matching the liked icon chosen above.
      binding.newsLikeTv.setTextColor(
          ContextCompat.getColor(
              context, if (isLiked) R.color.colorPrimary else R.color.like_and_share_text
          )
      )
  }
}
