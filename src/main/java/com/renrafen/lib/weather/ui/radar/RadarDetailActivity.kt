/*
 * Full-screen radar page that takes a latitude and longitude as intent extras. onCreate inflates
 * the layout, sets up the toolbar, requests an interstitial ad under the "radar_details_back"
 * placement and requests a bottom banner. The radar is loaded from the window-insets listener, so
 * its top and bottom spacing can account for the system bars and the keyboard. Pause, resume and
 * destroy are passed on to the radar view. Back navigation sets an activity result before leaving,
 * then tries to show the interstitial requested earlier.
 */
package com.renrafen.lib.weather.ui.radar

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.core.dpToPx
import com.renrafen.lib.weather.ui.hourly.HourlyDetailActivity.Companion.setActivityResult
import com.renrafen.lib.weather.R
import com.renrafen.lib.weather.base.ExitBaseActivity
import com.renrafen.lib.weather.databinding.ActivityRadarDetailBinding
import com.renrafen.lib.weather.ui.hourly.HourlyDetailActivity
import com.renrafen.lib.weather.util.IBannerAd
import com.renrafen.lib.weather.util.WeatherGlobal

class RadarDetailActivity : ExitBaseActivity() {

    private lateinit var binding: ActivityRadarDetailBinding
    private var iBannerAd: IBannerAd? = null

    companion object {
        fun start(context: Context, lat: Double, lng: Double) {
            context.startActivity(createIntent(context, lat, lng))
        }

        fun onBackClick(activity: RadarDetailActivity, v: View) {
            activity.onBackPressed()
        }

        /**
         * Extras are stored under "lat" and "lng", the same keys initView reads back.
         */
        fun createIntent(
            context: Context,
            lat: Double,
            lng: Double
        ): Intent {
            return Intent(context, RadarDetailActivity::class.java).apply {
                putExtra("lat", lat)
                putExtra("lng", lng)
            }
        }
    }

    override fun isDarkMode(): Boolean {
        return false
    }

    override fun getExitEventName(): String {
        return "radar_details_exit"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRadarDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
        WeatherGlobal.iInsertAd?.requestAd(this, "radar_details_back")
        iBannerAd = WeatherGlobal.iBannerAdManager?.request(this, binding.bottomBanner, "radar_detail")
    }

    override fun onPause() {
        super.onPause()
        binding.radarDetail.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.radarDetail.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.radarDetail.onDestroy()
        // iBannerAd is only set if WeatherGlobal.iBannerAdManager was present during onCreate,
        // hence the safe call.
        iBannerAd?.destroy()
    }

    private fun initView() {
        binding.run {
            radarToolbar.run {
                addTitle(
                    getString(R.string.radar),
                    R.color.black
                )
                addBackListener(R.drawable.ic_back_black) {
                    onBackClick(this@RadarDetailActivity, it)
                }
            }
        }
        // Falls back to fixed coordinates when the intent lacks these extras.
        val lat = intent.getDoubleExtra("lat", 31.34)
        val lng = intent.getDoubleExtra("lng", 121.29)
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            val systemInsets = insets.getInsets(
                WindowInsetsCompat.Type.systemBars() or
                        WindowInsetsCompat.Type.ime()
            )
            // top inset plus 50dp, converted to dp for the radar page
            val topPaddingDp = (systemInsets.top + 50.dpToPx().toInt()) / resources.displayMetrics.density
            // This runs again on every insets dispatch, so the radar reloads whenever the bar or
            // keyboard insets change. Example: if 50.dpToPx() gives 150 on a density-3 screen and
            // the top inset is 72 px, then (72 + 150) / 3 = 74 is passed as the top value, and the
            // bottom inset is passed unchanged.
            binding.radarDetail.loadData(
                lat, lng, 6, 1, 2, topPaddingDp.toInt(), systemInsets.bottom
            )
            binding.rootRadarDetail.run {
                // Bottom padding keeps the content above the navigation bar or the keyboard.
                setPadding(0, 0, 0, systemInsets.bottom)
            }
            insets
        }
    }

    override fun onBackPressed() {
        // The result is set before super.onBackPressed, so it is in place when the activity
        // finishes; the ad is shown only afterwards.
        setActivityResult()
        super.onBackPressed()
        tryShowAd()
    }

    private fun tryShowAd() {
        WeatherGlobal.iInsertAd?.showAd(this, "radar_details_back")
    }
}
