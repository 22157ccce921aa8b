/*
 * RecyclerView holder for an ad slot in the news list, which starts loading as soon as it is
 * constructed. Loaded ad views and error markers go into the adapter's adCacheMap, keyed by
 * adapter position as a string, so a later holder at the same position reuses the ad or collapses.
 * The slot collapses to zero height in several cases: ads are hidden and not forced,
 * adapter.isClickedFirstRV is false, a cached entry is tagged error, or loading or attaching
 * fails. While it loads, the slot takes a fixed height with a loading background.
 */
package com.weather.forecast.news.ui.news.viewholder

import common.AdLoader
import common.CrashReporter
import common.dpToPx
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import com.renrafen.lib.weather.R
import com.renrafen.lib.weather.databinding.ItemNewsInsertAdBinding
import com.weather.forecast.news.ui.MainViewModel
import com.weather.forecast.news.ui.news.NewsListAdapter

class NewsInsertAdHolder(
    val binding: ItemNewsInsertAdBinding,
    val mainViewModel: MainViewModel,
    val adapter: NewsListAdapter
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        const val VIEW_TYPE_INSERT_AD = 0
    }


    init {
        loadAd()
    }
    
    /**
     * Height 0 hides the slot while the holder stays in the list.
     */
    fun collapseView() {
        binding.root.updateLayoutParams { height = 0 }
    }
    
    fun putErrorView() {
        // A view tagged "error" makes later binds of this position collapse
        val errorView = android.view.View(binding.root.context).apply { tag = "error" }
        adapter.adCacheMap[adapterPosition.toString()] = errorView
    }
    
    fun loadAd() {
        // admobId is null when ads are hidden unless the adapter forces them. A null id fails the
        // check below and falls through to collapseView.
        val admobId = if (mainViewModel.hideAds && !adapter.forceShowAds) {
            null
        } else {
            "27346"
        }

        if (!admobId.isNullOrEmpty() && adapter.isClickedFirstRV) {
            val existingAdView: android.view.View?
            val isExistingAdViewGroup: Boolean
            
            try {
                // -1 means the holder has no position, so there is no cache key. It returns here
                // without collapsing.
                if (adapterPosition == -1) return

                existingAdView = adapter.adCacheMap[adapterPosition.toString()]
                if (existingAdView?.tag == "error") {
                    collapseView()
                    return
                }
                // A cached ViewGroup is treated as a loaded ad to reuse. Any other cached view, or
                // no entry, leads to a fresh load.
                isExistingAdViewGroup = existingAdView is android.view.ViewGroup
            } catch (e: Exception) {
                CrashReporter.get().report(e)
                collapseView()
                return
            }
            
            with(binding) {
                try {
                    if (isExistingAdViewGroup) {
                        setLoadingHeight()
                        root.removeAllViews()
                        (existingAdView.parent as? android.view.ViewGroup)?.removeAllViews()
                        
                        // A view can have only one parent, so the ad is first detached from
                        // whichever holder showed it before. If it still has a parent after that,
                        // the slot collapses instead.
                        if (existingAdView.parent == null) {
                            root.addView(existingAdView)
                            root.background = ContextCompat.getDrawable(root.context, com.weather.forecast.news.R.color.transparent)
                        }
                        else collapseView()
                    } else {
                        root.removeAllViews()
                        root.setBackgroundResource(R.drawable.ic_ad_loading_news)
                        setLoadingHeight()
                        // The position is captured so that callbacks arriving after the holder has
                        // moved to another position do not draw into it.
                        val requestPosition = adapterPosition
                        
                        AdLoader().load(
                            root.context,
                            admobId,
                            { errResult ->
                                if (!mainViewModel.hideAds || adapter.forceShowAds) {
                                    // If the holder still shows requestPosition, it collapses and
                                    // marks the error. Otherwise only the cache entry for
                                    // requestPosition gets an error marker, so a later holder
                                    // there collapses.
                                    if (adapterPosition == requestPosition) {
                                        collapseView()
                                        putErrorView()
                                    } else {
                                        adapter.adCacheMap[requestPosition.toString()] =
                                            android.view.View(root.context).apply { tag = "error" }
                                    }
                                }
                            },
                            { success ->
                                if (!mainViewModel.hideAds || adapter.forceShowAds) {
                                    // hideAds is checked again at callback time, so an ad that
                                    // arrives after ads were hidden is neither cached nor shown. A
                                    // successful ad is cached even if this holder has moved on.
                                    adapter.adCacheMap[requestPosition.toString()] = success.view
                                    if (adapterPosition != requestPosition) return@load
                                    root.removeAllViews()
                                    
                                    (success.view.parent as? android.view.ViewGroup)?.removeAllViews()
                                    
                                    if (success.view.parent == null) {
                                        root.addView(success.view)
                                        root.background = ContextCompat.getDrawable(root.context, com.weather.forecast.news.R.color.transparent)
                                    }
                                    else collapseView()
                                }
                            }
                        )
                    }
                } catch (e: Exception) {
                    CrashReporter.get().report(e)
                    collapseView()
                }
            }
        }
        else collapseView()
    }

    fun setLoadingHeight() {
        // 279 dp goes through dpToPx, and toInt drops any fractional pixel.
        binding.root.updateLayoutParams { height = 279.dpToPx().toInt() }
    }
}
