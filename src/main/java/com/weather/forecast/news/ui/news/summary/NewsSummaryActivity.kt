/*
 * Shows one news article's summary with a list of related items, and handles leaving the screen,
 * analytics and ads. onCreate sets up the layout, back handling and toolbar, then starts
 * NewsSummaryLoader in lifecycleScope. bindArticle fills the screen for an article: it requests
 * the interstitial, fills the header and web view, attaches the list adapter and its collectors,
 * wires like and share, and loads the banner. The link and specificFrom fields are set only by
 * bindArticle. Until it runs, the browser menu item, the back callback and onStop see "" and null.
 */
package com.weather.forecast.news.ui.news.summary

import android.app.Activity
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.os.Build
import android.os.Bundle
import android.util.Base64
import android.view.Menu
import android.view.MenuItem
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.core.AnalyticsProvider
import app.core.BannerAdHolder
import app.core.EmptyPlaceholder
import app.core.InterstitialAdManager
import app.core.LikeClickHandler
import app.core.MappedDataState
import app.core.NewsArticleActions
import app.core.NewsSummaryCollectLambda
import app.core.NewsSummaryLoader
import app.core.NewsSummaryRefresher
import app.core.SummaryHeaderHolder
import app.core.SummaryItemClickAction
import app.core.TimeUtils
import app.core.WebViewLayoutListener
import app.core.applyBottomInsets
import app.core.applyTopInsets
import app.core.loadImageRounded
import app.core.loadImageSimple
import app.core.loadNewsSummary
import app.core.openLink
import app.core.updateLikeStatus
import com.weather.forecast.news.R
import com.weather.forecast.news.data.news.model.NewsArticle
import com.weather.forecast.news.databinding.ActivityNewsSummaryBinding
import com.weather.forecast.news.ui.news.NewsFrom
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import weather.forecast.base.BaseActivity

class NewsSummaryActivity : BaseActivity() {

    /**
     * Inflated lazily on first access, which is the setContentView call in onCreate; bindArticle
     * reaches every view through this same instance.
     */
    internal val binding by lazy { ActivityNewsSummaryBinding.inflate(layoutInflater) }

    /**
     * The delegate creates the view model on first access, after construction, so the repository
     * fields declared below are already set when the factory reads them.
     */
    internal val viewModel by viewModels<NewsSummaryViewModel> {
        viewModelFactory { initializer { NewsSummaryViewModel(newsRepository, analytics, localNewsRepository, AnalyticsProvider.appScope()) } }
    }

    /**
     * Stays empty until bindArticle copies the article link; the browser menu item passes whatever
     * value it holds at that moment.
     */
    private var link = ""
    /**
     * Start of the timing period. onStop reports the elapsed time only when it is positive, then
     * sets this to 0L.
     */
    private var startTime = System.currentTimeMillis()
    /**
     * Null until bindArticle reads the intent extra. While null, every RESIDENT comparison fails
     * and the plain "summary_back_ad" key is used.
     */
    private var specificFrom: String? = null
    /** The latest like count and state of the article, by its id. */
    internal val itemStates = mutableMapOf<String, Any>()
    internal val newsRepository = AnalyticsProvider.newsRepository()
    internal val localNewsRepository = AnalyticsProvider.userRepository()
    internal val analytics = AnalyticsProvider.analytics()
    /**
     * Loaded in bindArticle and released in onDestroy.
     */
    private val bannerAdHolder = BannerAdHolder(2, false)

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.getRoot())
        getOnBackPressedDispatcher().addCallback(this, true) {
            // The result is set before finish() so the caller receives RESULT_OK; the ad
            // requested in bindArticle is shown on the way out.
            setResult(Activity.RESULT_OK)
            finish()
            InterstitialAdManager.showAd(this@NewsSummaryActivity,
                if (specificFrom == NewsFrom.ToSummaryFrom.RESIDENT.from) "resident_summary_back_ad" else "summary_back_ad")
        }
        binding.header.applyTopInsets()
        binding.likeAndShareView.applyBottomInsets()
        setSupportActionBar(binding.toolbar)
        // BlendModeColorFilter exists only from API 29 (Q); on older devices the overflow icon
        // keeps its default tint.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            binding.toolbar.getOverflowIcon()?.setColorFilter(
                BlendModeColorFilter(this.getColor(R.color.dark_mode_toolbar_text), BlendMode.SRC_ATOP)
            )
        }
        getSupportActionBar()?.setDisplayHomeAsUpEnabled(true)
        // Runs in lifecycleScope, so the load is cancelled when the activity is destroyed.
        lifecycleScope.launch { NewsSummaryLoader(this@NewsSummaryActivity).load() }
    }

    public override fun onCreateOptionsMenu(menu: Menu): Boolean {
        getMenuInflater().inflate(R.menu.toolbar_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    public override fun onDestroy() {
        super.onDestroy()
        bannerAdHolder.destroy()
    }

    public override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.getItemId() == R.id.toolbar_menu_browser) {
            // Before bindArticle has run, this opens the empty initial link.
            openLink(this.link)
        }
        return super.onOptionsItemSelected(item)
    }

    public override fun onStop() {
        super.onStop()
        // The elapsed time is measured against startTime; the event is tracked only for a positive
        // duration.
        val duration = TimeUtils.elapsedSeconds(System.currentTimeMillis(), this.startTime)
        if (duration > 0.0f) {
            analytics.track("summary_duration", "from" to (intent .getStringExtra("extra_key_from") ?: ""), "duration_time" to duration .toString())
            startTime = 0L
        }
        // This check does not depend on the duration, so a resident launch logs this event on
        // every stop.
        if (specificFrom == NewsFrom.ToSummaryFrom.RESIDENT.from) {
            AnalyticsProvider.analytics() .track("summary_exit_without_ads", "type" to "home")
        }
    }

    public override fun onSupportNavigateUp(): Boolean {
        // Sends Up through the same back callback, so Up also sets RESULT_OK, finishes and shows
        // the interstitial.
        getOnBackPressedDispatcher().onBackPressed()
        return true
    }

    companion object {
        internal fun bindArticle(activity: NewsSummaryActivity, article: NewsArticle) {
            activity.link = article.link
            // The launch source comes from the intent. It picks the ad key here and in the back
            // callback, and decides whether the close button appears.
            activity.specificFrom = activity.getIntent().getStringExtra("extra_key_specific_from")
            if (activity.specificFrom == NewsFrom.ToSummaryFrom.RESIDENT.from) {
                InterstitialAdManager.requestAd(activity, "resident_summary_back_ad")
            } else {
                InterstitialAdManager.requestAd(activity, "summary_back_ad")
            }
            if (activity.specificFrom == NewsFrom.ToSummaryFrom.RESIDENT.from) {
                // 0 is View.VISIBLE. The close button appears only for resident launches, and it
                // finishes without showing the interstitial, which is why it logs an exit without
                // ads.
                activity.binding.summaryClose.setVisibility(0)
                activity.binding.summaryClose.setOnClickListener {
                    AnalyticsProvider.analytics().track(
                        "summary_exit_without_ads", ("type" to "close")
                    )
                    activity.run {
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                }
            }
            val header = activity.binding.summaryHeader
            val headerHolder = SummaryHeaderHolder(header, article, activity.specificFrom)
            with(header) {
                itemSummaryTitleTv.setText(article.title)
                itemSummarySourceTitleTv.setText(article.source.title)
                itemSummarySourceIconIv.loadImageRounded(article.source.iconUrl)
                if (article.imageUrl.isNullOrEmpty()) {
                    // 8 is View.GONE, so an empty or null image URL leaves no space for the photo.
                    itemSummaryPhotoIv.setVisibility(8)
                } else {
                    itemSummaryPhotoIv.setVisibility(0)
                    itemSummaryPhotoIv.loadImageSimple(article.imageUrl)
                }
                val summary = article.summary
                // With no summary, the web view is shown but nothing is loaded into it, and the
                // read button is bound with false.
                if (summary.isNullOrEmpty()) {
                    itemSummaryWb.setVisibility(0)
                    headerHolder.bindReadButton(itemSummaryReadTv, (false))
                } else {
                    // Removes a listener left by an earlier bind so that layout listeners do not
                    // pile up on the same web view.
                    if (headerHolder.listener != null) {
                        itemSummaryWb.getViewTreeObserver().removeOnGlobalLayoutListener(headerHolder.listener)
                        headerHolder.listener = null
                    }
                    // A mutable holder for a height value, handed to the layout listener along
                    // with the header holder.
                    val height = Ref.LongRef()
                    headerHolder.listener = (WebViewLayoutListener(itemSummaryWb, headerHolder, height, 0))
                    itemSummaryWb.getViewTreeObserver().addOnGlobalLayoutListener(headerHolder.listener)
                    // Summaries that are not full HTML get wrapped in a minimal HTML block
                    val source = if (headerHolder.hasHtmlSummary()) article.summary else null
                    val htmlText = source ?: "<div><p>${article.summary}</p></div>"
                    // The HTML is passed to loadData as base64 (flag 0 is Base64.DEFAULT), so
                    // characters such as '#' or '%' reach the page as they are.
                    val dataBytes = htmlText.toByteArray(Charsets.UTF_8)
                    itemSummaryWb.loadData(
                        Base64.encodeToString(dataBytes, 0),
                        "text/html; charset=utf-8",
                        "base64"
                    )
                }
            }
            // summary_type is "full_text" only when the summary is full HTML. with_link is "true"
            // only when the summary contains both "<a" and "</a>": "see <a href='x'>here</a>"
            // gives true, while a lone "<a" gives false.
            activity.analytics.track(   "summary_pv", "from" to (activity.getIntent() .getStringExtra("extra_key_from") ?: ""), "summary_type" to if
(headerHolder.hasHtmlSummary()) "full_text" else "short_text", "with_link" to
(if (article.summary?.contains("<a") == true && article.summary!!.contains("</a>"))
"true" else "false"))
            // With no item animator, list updates are applied without change animations.
            activity.binding.summaryListRv.itemAnimator = null
            val adapter = NewsSummaryListAdapter( activity.localNewsRepository, activity.newsRepository, activity . getSupportFragmentManager (), SummaryItemClickAction(activity) )
            activity.binding.summaryListRv.adapter = adapter
            activity.lifecycleScope.launch { NewsSummaryCollectLambda(activity, adapter, article)() }
            val viewModel = activity.viewModel
            // Seeds the list with a single placeholder item before loadNewsSummary starts filling
            // it.
            viewModel.listState.value = MappedDataState(listOf(EmptyPlaceholder), false)
            viewModel.viewModelScope.launch { viewModel.loadNewsSummary(article) }
            // The view is recorded on the appScope passed into the view model, not on
            // viewModelScope.
            viewModel.appScope.launch { viewModel.newsRepository.recordView(article.id, article.source.id) }
            activity.binding.likeAndShareView.setOnItemClickListener(NewsArticleActions(activity, article))
            // The like click handler and updateLikeStatus share this one flag object.
            val isClick = Ref.BooleanRef()
            activity.binding.likeAndShareView.setOnLikeClickListener(LikeClickHandler(isClick, article, activity))
            activity.lifecycleScope.launch { updateLikeStatus(isClick, activity, article) }
            activity.lifecycleScope.launch { NewsSummaryRefresher(activity, adapter)() }
            // The bottom banner is loaded only here, and the holder is released in onDestroy.
            activity.bannerAdHolder.loadBanner(activity, activity.binding.bottomBanner, "news_summary", true)
        }
    }
}
