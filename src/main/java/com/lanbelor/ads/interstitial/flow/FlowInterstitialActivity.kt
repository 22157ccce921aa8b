/*
 * Shows a full-screen interstitial ad that arrives in the launching Intent and reports its
 * lifecycle to the rest of the SDK over local broadcasts. onCreate reads the ad data and a
 * broadcast identifier from the Intent. It then either hosts the ad URL in a web view or inflates
 * a native layout filled with the ad's images and text; a missing ad, or one of neither kind,
 * closes at once. A show broadcast follows a successful build, and finish sends dismiss, so the
 * close button and the call-to-action end the flow the same way. onDestroy detaches and destroys
 * the web view built for web ads.
 */
package com.lanbelor.ads.interstitial.flow

import app.core.FlowAdUtils
import app.core.FlowAdWebView
import app.core.ImageLoader
import app.core.ViewPostTask

import android.app.Activity
import android.content.Intent
import android.content.MutableContextWrapper
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.RelativeLayout.LayoutParams
import android.widget.TextView

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.lanbelor.ads.data.FlowAdData
import com.lanbelor.ads.data.FlowMsg
import com.lanbelor.ads.impl.R

class FlowInterstitialActivity : Activity() {
    /**
     * Assigned in onCreate only after the ad data is found; onDestroy reads it only when a web
     * view exists, and that can only happen after it was set.
     */
    lateinit var adContainer: RelativeLayout

    @JvmField
    var adData: FlowAdData? = null
    /**
     * Stays -1 when the Intent lacks the extra, and is copied into every broadcast this screen
     * sends.
     */
    @JvmField
    var broadcastIdentifier: Long = -1

    /**
     * Set only for web ads, so onDestroy can remove and destroy it; it stays null for native ads.
     */
    private var webView: FlowAdWebView? = null

    /**
     * Local broadcasts stay inside the app process, and receivers tell interstitials apart by the
     * identifier extra.
     */
    fun sendFlowBroadcast(action: String) {
        val broadcastIntent = Intent(action)
        broadcastIntent.putExtra("flow_broadcast_identifier", broadcastIdentifier)
        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(broadcastIntent)
    }

    override fun finish() {
        super.finish()
        // Sent after super.finish, so every exit reports dismiss, including the early exits in
        // onCreate.
        sendFlowBroadcast("com.renrafen.action.interstitial.dismiss")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 不显示标题信息
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        // 窗口全屏
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout._default_flow_intersitial_ad_layout)

        if (intent != null) {
            adData = intent.getParcelableExtra("key_flow_data")
            broadcastIdentifier = intent.getLongExtra("flow_broadcast_identifier", -1)
        }

        // A local copy of the mutable property lets the compiler smart-cast it to non-null for the
        // rest of onCreate.
        val adData = adData
        if (adData == null) {
            finish()
            return
        }

        adContainer = findViewById(R.id.adContentView)
        findViewById<ImageView>(R.id.mFlowInterstitialAdCloseIv).setOnClickListener { _ ->
            finish()
        }

        if (FlowAdData.isWebAd(adData)) {
            // Built on the application context inside a MutableContextWrapper rather than on the
            // activity itself.
            val webView = FlowAdWebView(MutableContextWrapper(applicationContext))
            this.webView = webView
            webView.webViewClient = object : WebViewClient() {
                // Every navigation inside the ad page goes to an external viewer: true stops the
                // web view from loading it, and false after a failed launch lets the web view load
                // it itself.
                override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
                    // 用系统浏览器打开链接地址
                    return try {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                        true
                    } catch (e: Exception) {
                        false
                    }
                }
            }
            adContainer.addView(webView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            webView.loadUrl(adData.webAdUrl)
        } else if (FlowAdData.isSourceSetAd(adData)) {
            // Inflated with a null parent, so its MATCH_PARENT params are supplied when it is
            // added; the findViewById calls below search the activity and find these views only
            // because the layout is added first.
            val contentLayout: View = LayoutInflater.from(applicationContext).inflate(R.layout._default_flow_intersitial_ad_content, null)
            adContainer.addView(contentLayout, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))

            val mainImgIv: ImageView = findViewById(R.id.mFlowInterstitialAdBigImgIv)
            val iconImgIv: ImageView = findViewById(R.id.mFlowInterstitialAdIconIv)
            val titleTv: TextView = findViewById(R.id.mFlowInterstitialAdTitleTv)
            val descTv: TextView = findViewById(R.id.mFlowInterstitialAdDescTv)
            val ctaTv: TextView = findViewById(R.id.mFlowInterstitialAdCtaTv)

            val backgroundIv: ImageView = findViewById(R.id.mFlowInterstitialBgIv)
            mainImgIv.post(ViewPostTask(mainImgIv, 21))

            // With no message, the text views keep whatever the layout defines.
            val adMsg: FlowMsg? = FlowAdUtils.getFlowMsg(adData)
            if (adMsg != null) {
                titleTv.text = adMsg.title
                descTv.text = adMsg.desc
                ctaTv.text = adMsg.callToAction
            }

            // Tapping the call-to-action only closes the screen; this code opens no link.
            ctaTv.setOnClickListener { _ ->
                finish()
            }

            ImageLoader.load(this, backgroundIv, adData.backgroundImg)
            ImageLoader.load(this, iconImgIv, adData.iconImg)
            ImageLoader.load(this, mainImgIv, adData.mainImg)
        } else {
            // An unsupported ad type only sends dismiss; show is never sent.
            finish()
            return
        }
        // Reached only after one of the two ad branches has built its view.
        sendFlowBroadcast("com.renrafen.action.interstitial.show")
    }

    override fun onDestroy() {
        // Native ads create no web view, so nothing is torn down for them.
        webView?.let {
            adContainer.removeView(it)
            it.destroy()
        }
        webView = null
        super.onDestroy()
    }

    override fun onPause() {
        // Zero for both animation resources turns off the transition when the screen goes away.
        overridePendingTransition(0, 0)
        super.onPause()
    }

    companion object {
        const val NO_FLAGS = 0
    }
}
