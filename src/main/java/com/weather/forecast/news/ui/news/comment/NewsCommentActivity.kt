/*
 * Shows a paged list of either an article's comments or one comment's replies, chosen by the
 * is-news-id intent extra. onCreate reads the extras and finishes when no id is given, then sets
 * up the toolbar. Unless an article has zero comments, it installs the matching adapter and
 * launches flow collectors in lifecycleScope before the first loadComments call. Loads run in the
 * view model's scope and each new one replaces the previous one. The adapter calls back through
 * loadNextPage to fetch more or to mark the end, and pressing back reopens the article summary
 * when an article was passed.
 */
package com.weather.forecast.news.ui.news.comment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.IntentCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.core.AnalyticsProvider
import app.core.BannerAdHolder
import app.core.ChannelRegistry
import app.core.CommentFlowCollector
import app.core.CommentLikeListener
import app.core.CommentReplies
import app.core.DataHolder
import app.core.ErrorState
import app.core.LoadCommentRepliesAction
import app.core.NewsCommentLoader
import app.core.NewsCommentFlowCollector
import app.core.PageLoader
import app.core.applyBottomInsets
import app.core.collectFlow
import kotlinx.coroutines.launch
import com.weather.forecast.news.R
import com.weather.forecast.news.data.news.model.NewsArticle
import com.weather.forecast.news.databinding.ActivityNewsCommentBinding
import com.weather.forecast.news.ui.news.NewsFrom.ToSummaryFrom
import com.weather.forecast.news.ui.news.summary.NewsSummaryActivity
import weather.forecast.base.BaseActivity

class NewsCommentActivity : BaseActivity(), PageLoader {

    /**
     * Read from the intent with a default of ZERO; for an article, zero skips all list setup in
     * onCreate.
     */
    @JvmField
    var commentsCount = ZERO
    var newsArticle: NewsArticle? = null
    var fromSource: String? = null

    val viewModel: NewsCommentViewModel by viewModels {
        NewsCommentViewModel.providerViewModelFactory(coroutineHelper, sharedHelper)
    }
    lateinit var binding: ActivityNewsCommentBinding
    var newsOrCommentsId: String? = null

    val coroutineHelper = AnalyticsProvider.newsRepository()
    val analytics = AnalyticsProvider.analytics()
    val sharedHelper = AnalyticsProvider.userRepository()
    /**
     * Stays true unless the intent says otherwise, and picks the adapter, the loader, the toolbar
     * title and the analytics event.
     */
    var isNewsId = true

    /**
     * Sent wrapped in a DataHolder on ChannelRegistry.updateFlow on every back press, whether or
     * not an article is present.
     */
    val trackingParams = LinkedHashMap<Any?, Any?>()

    companion object {
        const val ZERO = 0

        // Hides the loading indicator, respecting its minimum display time
        @JvmStatic
        fun hideLoading(binding: ActivityNewsCommentBinding, activity: NewsCommentActivity) {
            binding.commentsLoading.hide()
        }

        // Shows the error view when loading failed with nothing to display, hides it otherwise
        @JvmStatic
        fun showErrorView(activity: NewsCommentActivity, binding: ActivityNewsCommentBinding, ih: CommentReplies) {
            // The error view appears only when the state is an ErrorState with no data, so a
            // failed page after earlier pages keeps the list on screen.
            if (ih is ErrorState && ih.data.isEmpty()) {
                binding.wrongView.applyImageStyle()
                binding.wrongView.title.setText(R.string.failed_to_load)
                binding.wrongView.button.setText(R.string.tryAgain)
                binding.wrongView.visibility = View.VISIBLE
            } else {
                binding.wrongView.visibility = View.GONE
            }
        }
    }

    /**
     * Called by the adapter, which receives this activity as its load-more listener; when hasMore
     * is false, the end is marked only if the installed adapter matches the current mode.
     */
    override fun loadNextPage() {
        if (viewModel.hasMore) {
            loadComments()
        } else {
            val adapter = binding.commentsListRv.adapter
            if (isNewsId) {
                if (adapter is NewsCommentAdapter) {
                    adapter.markEnd()
                    // Position items.size is the row just after the last item, so that row is
                    // redrawn after markEnd.
                    adapter.notifyItemChanged(adapter.items.size)
                }
            } else {
                if (adapter is NewsCommentReplyAdapter) {
                    adapter.markEnd()
                    adapter.notifyItemChanged(adapter.items.size)
                }
            }
        }
    }

    val bottomBannerHelper = BannerAdHolder(2, false)

    /**
     * Does nothing without an id or once hasMore is false; otherwise the previous job is
     * cancelled, so at most one load runs at a time. The job lives in viewModelScope, so it
     * outlives this activity's lifecycleScope.
     */
    fun loadComments() {
        val id = newsOrCommentsId ?: return
        if (isNewsId) {
            val model = viewModel
            if (model.hasMore) {
                model.loadJob?.cancel(null)
                model.loadJob = model.viewModelScope.launch { NewsCommentLoader(model, id).load() }
            }
        } else {
            val model = viewModel
            if (model.hasMore) {
                model.loadJob?.cancel(null)
                model.loadJob = model.viewModelScope.launch { LoadCommentRepliesAction(model, id).load() }
            }
        }
    }

    /**
     * super runs first, then the summary screen is started with the article and COMMENT_BACK as
     * its specific origin; with no article only the tracking emit happens.
     */
    override fun onBackPressed() {
        super.onBackPressed()

        val article = newsArticle
        if (article != null) {
            val from = ToSummaryFrom.COMMENT_BACK
            val intent = Intent(this, NewsSummaryActivity::class.java)
                .putExtra("extra_key_news_article", article)
                .putExtra("extra_key_from", "news_feed")
                .putExtra("extra_key_specific_from", from.from)
            startActivity(intent)
        }
        ChannelRegistry.updateFlow.tryEmit(DataHolder(trackingParams))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        newsOrCommentsId = intent.getStringExtra("extra_key_news_or_comments_id")
        // A null or empty id finishes the activity, and the return keeps binding from ever being
        // initialised.
        if (newsOrCommentsId.isNullOrEmpty()) {
            finish()
            return
        } else {
            isNewsId = intent.getBooleanExtra("extra_key_is_news_id", true)
            commentsCount = intent.getIntExtra("extra_key_news_comments_count", ZERO)
            newsArticle = IntentCompat.getParcelableExtra(intent, "extra_key_news_article", NewsArticle::class.java)
            fromSource = intent.getStringExtra("extra_key_from")
        }

        this.binding = ActivityNewsCommentBinding.inflate(layoutInflater).also {
            setContentView(it.root)
            it.root.applyBottomInsets()
        }
        if (isNewsId) {
            fromSource?.let {
                analytics.track("comment_list_pv", "from" to it)
            }
        } else {
            analytics.track("comment_show_all_pv")
        }
        // The count shown is the argument passed in, not commentsCount, so the title starts at 0.
        updateToolbarTitle(binding, 0)

        // Only article mode takes this path: it returns before the adapter, the collectors, the
        // loading indicator, the first load and the banner are set up.
        if (isNewsId && commentsCount == 0) {
            binding.noCommentsTv.visibility = View.VISIBLE
            return
        }

        val layoutManager = LinearLayoutManager(binding.root.context)
        binding.commentsListRv.layoutManager = layoutManager
        if (isNewsId) {
            val adapter =
                NewsCommentAdapter(supportFragmentManager, CommentLikeListener(this, 0), this)
            binding.commentsListRv.adapter = adapter
            lifecycleScope.launch { CommentFlowCollector(this@NewsCommentActivity, binding, adapter).collect() }
        } else {
            val adapter =
                NewsCommentReplyAdapter(supportFragmentManager, CommentLikeListener(this, 1), this)
            binding.commentsListRv.adapter = adapter
            lifecycleScope.launch { collectFlow(this@NewsCommentActivity, binding, adapter) }
        }

        // Retry hides the error and shows the loader, but loadComments still skips the request if
        // hasMore is already false.
        binding.wrongView.button.setOnClickListener {
            binding.wrongView.visibility = View.GONE
            binding.commentsLoading.show()
            loadComments()
        }
        // This collector runs in both modes, alongside the mode-specific one started above.
        lifecycleScope.launch { NewsCommentFlowCollector(this@NewsCommentActivity, binding).collect() }

        binding.commentsLoading.show()
        loadComments()

        val bottomContainer = binding.bottomBanner
        bottomBannerHelper.loadBanner(
            this,
            bottomContainer,
            "comment_detail",
            false
        )
    }

    /**
     * removeAllViews clears the toolbar first, so repeated calls do not stack titles or back
     * buttons. For example, a count of 1 picks R.string.comment, while 0 or 3 picks
     * R.string.comments; reply mode always uses R.string.reply_comment.
     */
    fun updateToolbarTitle(binding: ActivityNewsCommentBinding, commentCount: Int) {
        val toolbar = binding.tbComment
        toolbar.removeAllViews()
        val title = if (isNewsId) {
            getString(
                if (commentCount == 1) R.string.comment else R.string.comments,
                commentCount
            )
        } else {
            getString(R.string.reply_comment)
        }
        toolbar.addTitle(title, com.renrafen.lib.weather.R.color.dark_mode_text)
        toolbar.addBackListener(com.renrafen.lib.weather.R.drawable.ic_back_dark) { onBackPressed() }
        toolbar.setBackgroundColor(this, com.renrafen.lib.weather.R.color.bg_status_bar)
    }
}
