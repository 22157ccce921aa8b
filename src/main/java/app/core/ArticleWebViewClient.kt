/*
 * Customizes the WebView that shows an article summary. After each page load it scales images to
 * fit the view width. Taps on links open in-app news detail screens instead of navigating in
 * place.
 */
package app.core

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.weather.forecast.news.ui.news.NewsFrom

class ArticleWebViewClient(private val host: SummaryHeaderHolder, private val webView: WebView) : WebViewClient() {

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        webView.loadUrl(
            "javascript:(function(){" +
                    "var objs = document.getElementsByTagName('img'); " +
                    "for(var i=0; i<objs.length; i++) { " +
                    "var img = objs[i]; " +
                    " img.style.maxWidth = '100%'; " +
                    " img.style.height = 'auto'; " +
                    "}" +
                    "})()"
        )
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val hit = view?.hitTestResult
        // Returning true for any anchor hit keeps the WebView on the summary, even when the link
        // target is empty and nothing is opened; other navigations get the default handling.
        if (hit?.type == WebView.HitTestResult.SRC_ANCHOR_TYPE) {
            val extra = view!!.hitTestResult.extra
            if (!extra.isNullOrEmpty()) {
                AnalyticsProvider.analytics().track("summary_link_click")
                ShareHelper.openNewsDetail(
                    host.binding.rootView.context,
                    "",
                    "",
                    extra,
                    null,
                    NewsFrom.ToDetailFrom.SUMMARY_HYPERLINK
                )
            }
            return true
        }
        return super.shouldOverrideUrlLoading(view, request)
    }
}
