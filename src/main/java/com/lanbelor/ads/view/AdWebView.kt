/*
 * Creates a WebView set up to show ad content. Scripts, DOM storage, automatic pop-up windows and
 * media playback without a tap are enabled. File and content access are disabled, and zoom and
 * scrollbars are hidden.
 */
package com.lanbelor.ads.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView

@SuppressLint("ViewConstructor")
class AdWebView(context: Context) : WebView(context, null, 0) {

    init {
        with(settings) {
            domStorageEnabled = true
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            builtInZoomControls = false
            setLightTouchEnabled(false)
            loadsImagesAutomatically = true
            setSupportZoom(false)
            useWideViewPort = false
            mediaPlaybackRequiresUserGesture = false
            // An HTTPS page may load HTTP subresources instead of having them blocked.
            mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            allowFileAccess = false
            allowContentAccess = false
            allowFileAccessFromFileURLs = false
            allowUniversalAccessFromFileURLs = false
        }

        // Third-party cookie acceptance is set separately for each WebView, so it is applied to
        // this instance. The ?. skips the call if getInstance returns null.
        CookieManager.getInstance()?.setAcceptThirdPartyCookies(this, true)

        setHorizontalScrollbarOverlay(false)
        isHorizontalScrollBarEnabled = false
        setVerticalScrollbarOverlay(false)
        isVerticalScrollBarEnabled = false
        // do not default as white
        setBackgroundColor(Color.TRANSPARENT)
        scrollBarStyle = SCROLLBARS_INSIDE_OVERLAY
    }
}
