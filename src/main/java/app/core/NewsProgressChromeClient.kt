/*
 * Mirrors a WebView's page-loading progress into the news detail screen's progress bar and hides
 * the bar when loading reaches 100.
 */
package app.core

import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView

import com.weather.forecast.news.databinding.ActivityNewsDetailBinding

/**
 * news详情页面
 */
internal class NewsProgressChromeClient internal constructor(
    private val binding: ActivityNewsDetailBinding
) : WebChromeClient() {
    override fun onProgressChanged(view: WebView, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        binding.progressBar.progress = newProgress
        // Only a value of exactly 100 hides the bar, and nothing in this class makes it visible
        // again.
        if (newProgress == 100) {
            binding.progressBar.visibility = View.GONE
        }
    }
}
