/*
 * Shows the news of one source as a header card plus article list in a RecyclerView, driven by two
 * collectors launched in lifecycleScope, with a banner at the bottom. The view model is built from
 * the source id in the intent extra and loads the first page in onCreate. Later pages go through
 * loadNextPage, and the activity is handed to the adapter as its load-more listener. Likes made in
 * the list are gathered in extras by article id and emitted on ChannelRegistry.updateFlow when the
 * user leaves by back or by the toolbar up arrow.
 */
package com.weather.forecast.news.ui.news.source

import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.recyclerview.widget.LinearLayoutManager
import app.core.AnalyticsProvider
import app.core.ChannelRegistry
import app.core.DataHolder
import app.core.ItemId
import app.core.NewsSourceCollector2
import app.core.NewsSourceFlowCollector
import app.core.PageLoader
import app.core.BannerAdHolder
import app.core.applyBottomInsets
import app.core.applyTopInsets
import androidx.recyclerview.widget.DividerItemDecoration
import com.weather.forecast.news.databinding.ActivityNewsSourceBinding
import kotlinx.coroutines.launch
import weather.forecast.base.BaseActivity

class NewsSourceActivity : BaseActivity(), PageLoader {
    companion object {
        const val DEFAULT_FLAG = 0
    }

    private val userRepository = AnalyticsProvider.userRepository()
    private val newsRepository = AnalyticsProvider.newsRepository()
    /**
     * Created lazily on first access. A missing source id extra becomes an empty string rather
     * than null, so the view model always receives a String.
     */
    val viewModel by viewModels<NewsSourceViewModel> {
        viewModelFactory {
            initializer {
                NewsSourceViewModel(intent.getStringExtra("extra_key_news_source_id") ?: "", newsRepository, AnalyticsProvider.analytics(), userRepository)
            }
        }
    }

    /** The article likes made here, by id, handed back on leaving. */
    val extras = LinkedHashMap<Any?, Any?>()

    /**
     * Loaded at the end of onCreate and released in onDestroy.
     */
    private val bottomBannerAd = BannerAdHolder(2, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityNewsSourceBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        binding.toolbar.applyTopInsets()
        binding.root.applyBottomInsets()
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The retry button goes through loadNextPage, so a retry requests with true, not the initial
        // false.
        binding.newsSourceWrongView.button.setOnClickListener { loadNextPage() }
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        val itemDecoration = DividerItemDecoration(this, layoutManager.orientation)
        binding.newsSourceRv.apply {
            this.layoutManager = layoutManager
            addItemDecoration(itemDecoration)
            // The lambda receives the article id, the like state and the like count from each news
            // row and records them in extras.
            adapter =
                NewsSourceAdapter(userRepository, newsRepository, this@NewsSourceActivity, supportFragmentManager) { id, isLike, likeCount ->
                    // A later like of the same article replaces the earlier one.
                    extras[id] = ItemId(id, likeCount, isLike)
                }
        }

        // Both collectors run in lifecycleScope, so they are cancelled when the activity is
        // destroyed.
        lifecycleScope.launch { NewsSourceFlowCollector(this@NewsSourceActivity, binding).collect() }
        viewModel.analytics.track("source_pv")
        // Passes false for the initial load. loadNextPage passes true, so the flag separates the first
        // page from later pages.
        viewModel.loadNews(false)

        lifecycleScope.launch { NewsSourceCollector2(this@NewsSourceActivity, binding)() }


        bottomBannerAd.loadBanner(this, binding.bottomBanner, "news_source", false)
    }

    /**
     * Loads the next page of news for this source.
     */
    override fun loadNextPage() {
        viewModel.loadNews(true)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The banner is destroyed after the superclass teardown has run.
        bottomBannerAd.destroy()
    }


    override fun onSupportNavigateUp(): Boolean {
        // Sends the toolbar up arrow through onBackPressed, so leaving that way also publishes the
        // collected likes.
        onBackPressed()
        return true
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after super.onBackPressed, so the likes are published as the activity leaves. An
        // empty map is still emitted when nothing was liked.
        ChannelRegistry.updateFlow.tryEmit(DataHolder(extras))
    }
}
