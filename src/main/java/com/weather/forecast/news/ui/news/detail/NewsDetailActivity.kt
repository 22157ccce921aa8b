/*
 * Shows a news article in a WebView, using the URL, title and content passed as intent extras, or
 * a fixed error screen when no WebView is available on the device. The lazy binding is shared by
 * onCreate and the refresh menu item. Its isInitialized check keeps the error branch from
 * inflating the WebView layout. startTimeMillis is set when the activity is constructed and read
 * in onStop to log time on page. An interstitial ad is requested in onCreate and shown on back
 * under the same key.
 */
package com.weather.forecast.news.ui.news.detail

import android.app.Activity
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import app.core.AnalyticsProvider
import app.core.isWebViewAvailable
import app.core.InterstitialAdManager
import app.core.NewsProgressChromeClient
import app.core.WebViewClientImpl
import app.core.applyBottomInsets
import app.core.applyForceDark
import app.core.applyTopInsets
import app.core.TimeUtils
import app.core.getReferrer
import app.core.openLink
import com.weather.forecast.news.R
import com.weather.forecast.news.databinding.ActivityNewsDetailBinding
import com.weather.forecast.news.databinding.ActivityNewsDetailWrongBinding
import com.weather.forecast.news.ui.news.NewsFrom
import com.weather.forecast.news.ui.news.NewsListFragment
import kotlinx.coroutines.launch
import weather.forecast.base.BaseActivity
import java.util.Locale

class NewsDetailActivity : BaseActivity() {

    /**
     * Start of the viewing period; onStop measures the elapsed time from here.
     */
    private var startTimeMillis = System.currentTimeMillis()

    /**
     * Lazy, so the intent is read only after the activity is attached; orEmpty turns a missing
     * extra into an empty string.
     */
    private val urlLazy: Lazy<String> = lazy {
        intent?.getStringExtra(NewsListFragment.EXTRA_KEY_DETAIL_PATH).orEmpty()
    }

    private val titleLazy: Lazy<String> = lazy {
        intent?.getStringExtra(NewsListFragment.EXTRA_KEY_DETAIL_TITLE).orEmpty()
    }

    private val contentLazy: Lazy<String> = lazy {
        intent?.getStringExtra(NewsListFragment.EXTRA_KEY_DETAIL_CONTENT).orEmpty()
    }

    /**
     * Only the WebView branch of onCreate touches this, so on the error branch it stays
     * uninitialized.
     */
    private val bindingLazy: Lazy<ActivityNewsDetailBinding> = lazy {
        ActivityNewsDetailBinding.inflate(layoutInflater)
    }

    /**
     * The result is set before super so it is delivered when the activity finishes; the ad key
     * matches the one requested in onCreate.
     */
    override fun onBackPressed() {
        setResult(Activity.RESULT_OK)
        super.onBackPressed()

        InterstitialAdManager.showAd(this, "detail_back_ad")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        intent.getStringExtra("extra_key_specific_from")


        if (isWebViewAvailable(this)) {
            val binding = bindingLazy.value
            setContentView(binding.root)
            setSupportActionBar(binding.toolbar)


            binding.toolbar.applyTopInsets()
            binding.root.applyBottomInsets()


            // BlendModeColorFilter exists only from API 29 (Q), so older devices keep the default
            // overflow icon tint.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                binding.toolbar.overflowIcon?.colorFilter = BlendModeColorFilter(
                    getColor(R.color.dark_mode_toolbar_text),
                    BlendMode.SRC_ATOP
                )
            }
            supportActionBar?.setDisplayHomeAsUpEnabled(true)

            // The retry button on the in-page error view reloads the current page.
            binding.wrongView.button.setOnClickListener {
                binding.detailWebview.reload()
            }

            val url = urlLazy.value

            binding.detailWebview.also { webView ->
                webView.loadUrl(url)
                webView.webViewClient = WebViewClientImpl(binding, 1)
                webView.webChromeClient = NewsProgressChromeClient(binding)
                webView.applyForceDark()
            }


            // Lowercasing with Locale.ROOT keeps the referrer from changing with the device
            // locale, where case rules differ for some letters.
            if (getReferrer(intent).isNotEmpty()) {
                val analyticsTracker = AnalyticsProvider.analytics()
                val referrer = getReferrer(intent).lowercase(Locale.ROOT)
                analyticsTracker.track("details_pv", "from" to referrer)
            }
            // Loads the ad in advance so onBackPressed can show it under the same key.
            InterstitialAdManager.requestAd(this, "detail_back_ad")
        } else {
            // 显示网页失败视图

            val binding = ActivityNewsDetailWrongBinding.inflate(layoutInflater)
            setContentView(binding.root)
            setSupportActionBar(binding.toolbar)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                binding.toolbar.overflowIcon?.colorFilter = BlendModeColorFilter(
                    getColor(R.color.dark_mode_toolbar_text),
                    BlendMode.SRC_ATOP
                )
            }
            supportActionBar?.setDisplayHomeAsUpEnabled(true)

            binding.webWrongView.also { wrongView ->
                wrongView.applyImageStyle()
                wrongView.title.text = getText(R.string.news_detail_webview_wrong)

                // 隐藏按钮
                wrongView.button.visibility = View.INVISIBLE
            }
        }

        // Runs on both branches; the "SUMMARY" check uses the raw referrer before any lowercasing,
        // so only that exact spelling is skipped. Missing news or source ids are sent as empty
        // strings.
        if (getReferrer(intent).isNotEmpty()) {
            if (getReferrer(intent) != "SUMMARY") {
                AnalyticsProvider.appScope().launch {
                    AnalyticsProvider.newsRepository().recordView(
                        intent.getStringExtra("extra_key_news_id").orEmpty(),
                        intent.getStringExtra("extra_key_news_source_id").orEmpty()
                    )
                }
            }
        }
    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.toolbar_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.toolbar_menu_browser -> {
                openLink(urlLazy.value)
            }

            R.id.toolbar_menu_refresh -> {
                // On the error branch the WebView binding was never inflated, so refresh does
                // nothing rather than inflating a detached layout.
                if (bindingLazy.isInitialized()) {
                    bindingLazy.value.detailWebview.reload()
                }
            }

            else -> {}
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStop() {
        super.onStop()

        // An empty referrer skips the duration event entirely.
        val referrer = getReferrer(intent).lowercase(Locale.ROOT)
        if (referrer.isNotEmpty()) {
            // Arguments are passed as (now, start); the event is logged only when the result is
            // greater than zero.
            TimeUtils.elapsedSeconds(
                System.currentTimeMillis(),
                startTimeMillis
            ).also { detailDuration ->
                if (detailDuration > 0f) {
                    AnalyticsProvider.analytics().track(
                        "details_duration",
                        *arrayOf(
                            "from" to referrer,
                            "duration_time" to detailDuration.toString()
                        )
                    )
                    // 页面切换到后台
                    startTimeMillis = 0
                }
            }
        }

        // Logs a separate exit event when the extra matches RESIDENT's from value, whether or not
        // a referrer is present.
        if (intent.getStringExtra("extra_key_specific_from") == NewsFrom.ToDetailFrom.RESIDENT.from) {
            AnalyticsProvider.analytics().track("details_exit_without_ads", "type" to "home")
        }
    }

    /**
     * Sends the toolbar up arrow through onBackPressed, so it also sets the result and shows the
     * back ad.
     */
    override fun onSupportNavigateUp(): Boolean {
        this.onBackPressed()
        return true
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
