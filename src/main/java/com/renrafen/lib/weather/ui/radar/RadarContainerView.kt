/*
 * Shows a radar view inside a ConstraintLayout card, and hides the card and a separate divider
 * view when WebView is missing or the radar load returns no data. The constructor inflates the
 * layout only when a WebView is available. initRadar must be called next to adjust spacing,
 * register the load callback, start loading and attach the click handlers. onPause, onResume and
 * onDestroy pass the host's lifecycle on to the radar view, and each does nothing while binding is
 * null.
 */
package com.renrafen.lib.weather.ui.radar

import app.core.dpToPx
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.core.isWebViewAvailable
import com.renrafen.lib.weather.R
import com.renrafen.lib.weather.databinding.FragmentHomePartRadarBinding
import com.renrafen.lib.weather.util.WeatherGlobal

class RadarContainerView : ConstraintLayout {

    /**
     * Stays null when no WebView is available, so every later binding?.run block is skipped.
     */
    private var binding: FragmentHomePartRadarBinding? = null

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        if (isWebViewAvailable(context)) {
            binding = FragmentHomePartRadarBinding.inflate(LayoutInflater.from(context), this)
            if (WeatherGlobal.useNewBackground) {
                background = ContextCompat.getDrawable(context, R.drawable.bg_weather_card)
            }
        }
    }

    fun initRadar(lat: Double, lng: Double, lineRadar: View, onClick: () -> Unit) {
        if (isWebViewAvailable(context)) {
            binding?.run {
                if (WeatherGlobal.useNewBackground) {
                    llDetails.background = null
                    // These casts require llDetails and weatherRadar to be direct children of a
                    // ConstraintLayout in the inflated layout.
                    llDetails.layoutParams = (llDetails.layoutParams as ConstraintLayout.LayoutParams).apply {
                        marginEnd = 14.dpToPx().toInt()
                    }
                    weatherRadar.layoutParams = (weatherRadar.layoutParams as ConstraintLayout.LayoutParams).apply {
                        topMargin = 12.dpToPx().toInt()
                    }
                }
                weatherRadar.setRadarCallBack(object : RadarCallBack {
                    override fun onLoadStart(id: Int) {
                    }

                    override fun onLoadSuccess(id: Int, emptyData: Boolean) {
                        // Stores in this view's tag whether the load came back empty.
                        tag = emptyData
                        // The card and lineRadar become visible only after a load succeeds with
                        // data; an empty result hides both.
                        this@RadarContainerView.visibility = if (emptyData) GONE else VISIBLE
                        lineRadar.visibility = if (emptyData) GONE else VISIBLE
                    }

                    override fun onLoadError(id: Int) {
                    }

                    override fun openDetail(): Boolean {
                        return false
                    }

                    override fun onOpenDetail() {

                    }

                })
                weatherRadar.loadData(lat, lng, 6, 0, 0)
                llDetails.setOnClickListener {
                    onClick()
                }
                radarMask.setOnClickListener {
                    onClick()
                }
            }
        } else {
            // Without WebView the card drops its children and hides, along with lineRadar, so no
            // blank space is left.
            removeAllViews()
            visibility = GONE
            lineRadar.visibility = GONE
        }
    }

    fun onDestroy() {
        binding?.run {
            weatherRadar?.onDestroy()
        }
    }

    fun onPause() {
        binding?.run {
            weatherRadar?.onPause()
        }
    }

    fun onResume() {
        binding?.run {
            weatherRadar?.onResume()
        }
    }
}
