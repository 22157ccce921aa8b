package com.weather.forecast.news.ui.news.source

import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.core.AnalyticsProvider
import app.core.ChannelRegistry
import app.core.DataHolder
import app.core.NewsSourceFlowCollector
import app.core.NewsSourceStateCollector
import app.core.UiCallback
import app.core.PageLoader
import app.core.BannerAdHolder
import app.core.applyBottomInsets
import app.core.applyTopInsets
import com.google.android.material.divider.MaterialDividerItemDecoration
import com.weather.forecast.news.databinding.ActivityNewsSourceBinding
import kotlinx.coroutines.launch
import weather.forecast.base.BaseActivity

class NewsSourceActivity : BaseActivity(), PageLoader {
    companion object {
        const val DEFAULT_FLAG = 0
    }

    private val userRepository = AnalyticsProvider.provideUserRepository()
    private val newsRepository = AnalyticsProvider.provideNewsRepository()
    private val viewModel by viewModels<NewsSourceViewModel> { NewsSourceViewModel.Factory }

    private val extras = mutableMapOf<String, String>()

    private val bottomBannerAd = BannerAdHolder(2, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityNewsSourceBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        binding.toolbar.applyTopInsets()
        binding.root.applyBottomInsets()
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The retry button goes through loadMore, so a retry requests with true, not the initial
        // false.
        binding.wrongView.button.setOnClickListener { loadMore() }
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        val itemDecoration = MaterialDividerItemDecoration(this, layoutManager.orientation)
        binding.newsSourceList.apply {
            this.layoutManager = layoutManager
            addItemDecoration(itemDecoration)
            adapter =
                NewsSourceAdapter(userRepository, newsRepository, this@NewsSourceActivity, supportFragmentManager, UiCallback(this@NewsSourceActivity, 2))
        }

        // Launched before the first loadNews call, so this collector is already running when the
        // first page is requested. lifecycleScope cancels it when the activity is destroyed.
        lifecycleScope.launch(block = NewsSourceFlowCollector(this@NewsSourceActivity, binding))
        viewModel.analytics.track("source_pv")
        // Passes false for the initial load. loadMore passes true, so the flag separates the first
        // page from later pages.
        viewModel.loadNews(false)

        lifecycleScope.launch(block = NewsSourceStateCollector(this@NewsSourceActivity, binding))


        bottomBannerAd.loadBanner(this, binding.bottomBanner, "news_source", false)
    }

    /**
     * Loads the next page of news for this source.
     */
    override fun loadMore() {
        viewModel.loadNews(true)
    }

    override fun onDestroy() {
        super.onDestroy()
        bottomBannerAd.destroy()
    }


    override fun onSupportNavigateUp(): Boolean {
        // Routes the up arrow through onBackPressed, so up and back both post the same event.
        onBackPressed()
        return true
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Posted after super.onBackPressed, on every back or up press, carrying the extras map.
        ChannelRegistry.events.post(DataHolder(extras))
    }
}
