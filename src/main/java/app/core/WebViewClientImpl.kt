package app.core

import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.weather.forecast.news.databinding.ActivityNewsDetailBinding

/**
 * The news detail page's WebView client: a page that fails to load shows the wrong view, whose
 * button reloads. [kind] 1 is the detail page.
 */
class WebViewClientImpl(private val binding: ActivityNewsDetailBinding, private val kind: Int) : WebViewClient() {
    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        super.onReceivedError(view, request, error)
        if (request.isForMainFrame) {
            binding.wrongView.visibility = View.VISIBLE
        }
    }
}
