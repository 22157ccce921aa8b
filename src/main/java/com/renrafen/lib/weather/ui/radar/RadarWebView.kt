/*
 * A WebView for the radar page that fetches the page's html in the background and shows it from
 * memory, reporting start, success and failure to a listener. Each loadData call bumps a counter
 * and passes it to every listener call, so callbacks can be matched to a request and an older
 * request whose html arrives late is dropped. The web client's callbacks share the loadFailed
 * flag: a main-frame error marks the load failed, so the page-finished call that follows does not
 * also report success. destroy cancels pending fetches and drops the listener before the WebView
 * itself is torn down.
 */
package com.renrafen.lib.weather.ui.radar

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.renrafen.lib.weather.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * The radar page: its html comes from the radar server (the setting R.string.radar_url) through
 * RadarHtmlCacheManager and is shown from memory; load events go to the status listener.
 */
class RadarWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    WebView(context, attrs) {

    /**
     * The main dispatcher lets the coroutine touch the view once the html arrives; SupervisorJob
     * keeps one failed load from cancelling the scope for later loads.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private var isThumb = false
    private var handleTouchEvent = true
    private var statusChangeListener: RadarCallBack? = null
    private var currentLat = 31.34
    private var currentLng = 121.29
    /**
     * Counts load requests; only the latest value may still update the view.
     */
    private var loadState = 0
    private var loadFailed = false

    init {
        @SuppressLint("SetJavaScriptEnabled")
        settings.javaScriptEnabled = true
        webViewClient = object : WebViewClient() {
            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                // Only main-frame errors count, so a failed image or script inside the page does
                // not fail the radar load.
                if (request?.isForMainFrame == true) {
                    loadFailed = true
                    statusChangeListener?.onLoadError(loadState)
                }
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                // Set by onReceivedError during the same load; loadData clears it just before
                // handing new html to the WebView.
                if (!loadFailed) {
                    statusChangeListener?.onLoadSuccess(loadState)
                }
            }
        }
    }

    fun setThumb(thumb: Boolean) {
        isThumb = thumb
    }

    fun setHandleTouchEvent(handle: Boolean) {
        handleTouchEvent = handle
    }

    fun setStatusChangeListener(listener: RadarCallBack) {
        statusChangeListener = listener
    }

    fun getCurrentLat() = currentLat

    fun getCurrentLng() = currentLng

    /**
     * mapType and mapLayer are the page's tips and play values; the card shows no tips and no
     * play control (0/0), the detail screen both (1/2).
     */
    fun loadData(
        lat: Double = currentLat,
        lng: Double = currentLng,
        zoom: Int = 13, mapType: Int = 1, mapLayer: Int = 2,
        showDay: Int = 0, showFilter: Int = 0
    ) {
        currentLat = lat
        currentLng = lng
        loadState++
        val state = loadState
        statusChangeListener?.onLoadStart(state)
        scope.launch {
            val html = RadarHtmlCacheManager.instance.loadRadarHtml(
                context.getString(R.string.radar_url), lat, lng, zoom, mapType, mapLayer
            )
            // Example: two quick calls give states 1 and 2; if the html for request 1 comes back
            // after request 2 started, 1 != 2 and that result is dropped without any callback.
            if (state != loadState) return@launch
            if (html.isNullOrEmpty()) {
                statusChangeListener?.onLoadError(state)
            } else {
                loadFailed = false
                // This is WebView's own loadData(data, mimeType, encoding), not the method above;
                // with "base64" as encoding WebView decodes the string as base64.
                loadData(html, "text/html; charset=utf-8", "base64")
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // With touch handling off, && skips super, so the WebView neither scrolls nor zooms and
        // returns false.
        return handleTouchEvent && super.onTouchEvent(event)
    }

    override fun destroy() {
        // Cancelling first stops a pending fetch from calling loadData on a destroyed WebView.
        scope.cancel()
        statusChangeListener = null
        super.destroy()
    }
}
