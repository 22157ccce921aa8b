/*
 * Wraps a radar web view with preview, loading and retry overlays, in a thumbnail form or a full
 * form chosen through isThumb. The constructor inflates the matching layout and starts in the
 * loading state. An internal listener then switches the overlays on load error or success and
 * forwards each event to the single callback given to setRadarCallBack. In thumbnail form, taps
 * open the radar detail unless that callback handles them.
 */
package com.renrafen.lib.weather.ui.radar

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import com.renrafen.lib.weather.R

abstract class BaseRadarView : FrameLayout {

    private var mContext: Context
    private var mLayersRadar: RadarWebView? = null
    private var mLayersThumb: ImageView? = null
    private var mLayersLoading: RelativeLayout? = null
    private var mLayersRetry: RelativeLayout? = null
    private var mRadarCallBack: RadarCallBack? = null

    /**
     * This is called from the base constructor before subclass initialisers run, so
     * implementations must not read subclass state.
     */
    abstract fun isThumb(): Boolean

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        mContext = context
        if (isThumb()) {
            LayoutInflater.from(mContext).inflate(R.layout.widget_base_radar_thumb, this)
        } else {
            LayoutInflater.from(mContext).inflate(R.layout.widget_base_radar, this)
        }
        mLayersRadar = findViewById(R.id._lib_web_radar_forecast_pre)
        mLayersRadar?.setThumb(isThumb())
        mLayersThumb = findViewById(R.id._lib_iv_radar_forecast_pre)
        mLayersLoading = findViewById(R.id._lib_rl_frag_progressbar_layout)
        mLayersRetry = findViewById(R.id._lib_rl_frag_reload_layout)
        findViewById<Button>(R.id._lib_radar_retry_button)!!.let {
            mLayersRadar?.visibility = VISIBLE
            mLayersThumb?.visibility = VISIBLE
            mLayersLoading?.visibility = VISIBLE
            mLayersRetry?.visibility = GONE
            it.setOnClickListener { v -> onRetryClick(v) }
        }
        // In thumbnail form the web view ignores touches, and both the preview image and the whole
        // view open the detail screen.
        if (isThumb()) {
            mLayersRadar?.setHandleTouchEvent(false)
            mLayersThumb?.setOnClickListener { v -> onViewClick(v) }
            setOnClickListener { v -> onThumbClick(v) }
        }
        initRadarWebView()
    }

    /**
     * Uses the web view's current position, or fixed fallback coordinates when the web view is
     * absent, for example after onDestroy.
     */
    private fun getDefaultLat() = mLayersRadar?.getCurrentLat() ?: 31.34
    private fun getDefaultLng() = mLayersRadar?.getCurrentLng() ?: 121.29

    @SuppressLint("SetJavaScriptEnabled")
    private fun initRadarWebView() {
        mLayersRadar?.setStatusChangeListener(object : RadarCallBack {
            override fun openDetail(): Boolean {
                return false
            }

            // On error the loading overlay gives way to the preview image and the retry panel
            // before the outer callback is told.
            override fun onLoadError(state: Int) {
                mLayersLoading?.visibility = GONE
                mLayersThumb?.visibility = VISIBLE
                mLayersRetry?.visibility = VISIBLE
                mRadarCallBack?.onLoadError(state)
            }

            override fun onLoadStart(state: Int) {
                mRadarCallBack?.onLoadStart(state)
            }

            // Success hides every overlay, so only the web view remains visible.
            override fun onLoadSuccess(state: Int, fromLocal: Boolean) {
                mLayersRetry?.visibility = GONE
                mLayersLoading?.visibility = GONE
                mLayersThumb?.visibility = GONE
                mRadarCallBack?.onLoadSuccess(state, fromLocal)
            }

            override fun onOpenDetail() {

            }

        })

    }

    /**
     * load 请求参数
     */
    fun loadData(
        lat: Double = getDefaultLat(),
        lng: Double = getDefaultLng(),
        zoom: Int = 13, mapType: Int = 1, mapLayer: Int = 2,
        showDay: Int = 0, showFilter: Int = 0) {
        // The default coordinates are read at each call, so a call without arguments follows the
        // web view's current position.
        mLayersRadar?.loadData(lat, lng, zoom, mapType, mapLayer, showDay, showFilter)
    }

    fun onPause() {
        mLayersRadar?.onPause()
    }

    fun onResume() {
        mLayersRadar?.onResume()
    }

    fun onDestroy() {
        // Once the reference is cleared, every later call becomes a no-op: canGoBack returns false
        // and goBack returns null.
        mLayersRadar?.destroy()
        mLayersRadar = null
    }

    fun canGoBack(): Boolean {
        return mLayersRadar?.canGoBack() ?: false
    }

    fun goBack(): Unit? {
        return mLayersRadar?.goBack()
    }

    fun setRadarCallBack(radarCallBack: RadarCallBack) {
        mRadarCallBack = radarCallBack
    }

    /**
     * 重试: 重新显示加载状态, 再重新加载
     */
    private fun onRetryClick(v: View) {
        mLayersRetry?.visibility = GONE
        mLayersThumb?.visibility = VISIBLE
        mLayersLoading?.visibility = VISIBLE
        mLayersRadar?.visibility = VISIBLE
        // Retry restores the loading state first and then reloads with the web view's own default
        // parameters.
        mLayersRadar?.loadData()
    }

    private fun onViewClick(v: View) {
        jumpToActivity()
    }

    private fun onThumbClick(v: View) {
        jumpToActivity()
    }

    private fun jumpToActivity() {
        // The detail activity starts unless a callback returns true from openDetail. With no
        // callback set, null is not true, so the activity starts. onOpenDetail is notified in both
        // cases.
        if (mRadarCallBack?.openDetail() != true) {
            RadarDetailActivity.start(mContext, getDefaultLat(), getDefaultLng())
        }
        mRadarCallBack?.onOpenDetail()
    }

}
