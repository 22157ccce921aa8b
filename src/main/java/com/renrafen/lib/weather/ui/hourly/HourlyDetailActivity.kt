/*
 * Shows a full-screen hourly forecast detail. The companion builds an Intent that carries a
 * parcelable HourForecast list and a referrer name, and onCreate unpacks it into three views: a
 * vertical expandable list, a horizontal summary strip and a precipitation card. The referrer
 * decides whether a close button is wired and whether the page jumps to the detail section. Banner
 * and interstitial slots come from WeatherGlobal. The interstitial is requested on create and
 * shown after back. Both the back and close exits set an OK result whose "from" extra is
 * EXTRA_SECOND_PAGE_BACK.
 */
package com.renrafen.lib.weather.ui.hourly

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.BundleCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.core.applyBottomInsets
import app.core.dpToPx
import com.renrafen.lib.weather.R
import com.renrafen.lib.weather.base.ExitBaseActivity
import com.renrafen.lib.weather.databinding.ActivityHourlyDetailBinding
import com.renrafen.lib.weather.model.HourForecast
import com.renrafen.lib.weather.util.IBannerAd
import com.renrafen.lib.weather.util.OpenHourlyDetailReferrer
import com.renrafen.lib.weather.util.WeatherGlobal
import com.renrafen.lib.weather.util.getReferrerWeather
import com.renrafen.lib.weather.util.putReferrerWeather
import com.renrafen.lib.weather.util.scrollToView

/**
 * Hourly detail second screen.
 */
public class HourlyDetailActivity : ExitBaseActivity() {

    private lateinit var binding: ActivityHourlyDetailBinding
    /**
     * Created in initView and redrawn again in onResume.
     */
    private var detailAdapter: HourlyDetailAdapter? = null
    private var simpleAdapter: HourlySimpleAdapter? = null
    /**
     * Kept so onDestroy can release the banner; stays null when WeatherGlobal has no banner
     * manager.
     */
    private var iBannerAd: IBannerAd? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHourlyDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val request = WeatherGlobal.iBannerAdManager?.request(
            this,
            binding.bottomBanner,
            "hourly_detail"
        )
        iBannerAd = request

        initView(binding)

        // Requests the interstitial under "weather_hourly_back", the same key tryShowAd later
        // shows after back.
        val analyticsRef = WeatherGlobal.iInsertAd
        analyticsRef?.requestAd(this, "weather_hourly_back")

        WeatherGlobal.analytics?.track("weather_hourly_pv", arrayOf("from" to intent.getReferrerWeather()))
    }

    private fun initView(binding: ActivityHourlyDetailBinding) {
        binding.rootView.applyBottomInsets()

        // In new-background mode the root background is swapped and the card's side margins become
        // 8dp while top and bottom margins are kept; reassigning layoutParams is what applies the
        // change.
        if (WeatherGlobal.useNewBackground) {
            binding.rootView.setBackgroundResource(WeatherGlobal.getWeatherNewBg())
            val lp = binding.cardRainPrecipitationHour.layoutParams as ConstraintLayout.LayoutParams
            lp.setMargins(
                8.dpToPx().toInt(),
                lp.topMargin,
                8.dpToPx().toInt(),
                lp.bottomMargin
            )
            binding.cardRainPrecipitationHour.layoutParams = lp
        }

        binding.apply {
            tbHourlyDetail.addTitle(getString(R.string.hourlyForecast))
            tbHourlyDetail.addBackListener { onBackPressed() }
            // The close button is wired only for referrers other than these three card entries;
            // for example "NOTI_UV" gets a close listener and "CARD_HOURLY" does not.
            if (intent.getReferrerWeather() != "CARD_HOURLY"
                && intent.getReferrerWeather() != "CARD_RAIN"
                && intent.getReferrerWeather() != "CARD_DETAIL"
            ) {
                tbHourlyDetail.addCloseListener {
                    logClose()
                    this@HourlyDetailActivity.setActivityResult()
                    finish()
                    // Runs after finish; this path resets the interstitial load condition instead
                    // of showing an ad as back does.
                    var adRef = WeatherGlobal.iInsertAd
                    adRef?.resetLoadAdCondition(this@HourlyDetailActivity)
                }
            }
            // The adapter reports every expand or collapse, but only the last row expanding
            // scrolls the page.
            fragmentHourlyRvDetail.apply {
                // 滚动到底部
                detailAdapter = HourlyDetailAdapter { data, position, expanded ->
                    scrollToBottomIfLast(binding, data, position, expanded)
                }
                adapter = detailAdapter
                this.layoutManager = LinearLayoutManager(this@HourlyDetailActivity)
            }

            fragmentHourlyRvSimple.apply {
                simpleAdapter = HourlySimpleAdapter()
                adapter = simpleAdapter
                this.layoutManager =
                    LinearLayoutManager(
                        this@HourlyDetailActivity,
                        LinearLayoutManager.HORIZONTAL,
                        false
                    )
            }

            // If the extras or the list are absent, both lists stay empty and the card keeps its
            // layout visibility.
            intent.extras?.let { extras ->

                val mForecasts: ArrayList<HourForecast>? =
                    BundleCompat.getParcelableArrayList(
                        extras,
                        EXTRA_HOUR_FORECASTS,
                        HourForecast::class.java
                    )
                mForecasts?.let {
                    detailAdapter?.updateAll(it)
                    simpleAdapter?.updateAll(it)

                    // The loop does not stop at a match, so if several rows report isNow the strip
                    // ends on the last of them; with none it stays at the start.
                    it.forEachIndexed { index, forecast ->
                        if (forecast.isNow()) {
                            fragmentHourlyRvSimple.scrollToPosition(index)
                        }
                    }

                    // setContent's boolean decides visibility, and the card and its divider are
                    // always shown or hidden together.
                    if (cardRainPrecipitationHour.setContent(it, false, null)) {
                        cardRainPrecipitationHour.visibility = View.VISIBLE
                        linePrecipitation.visibility = View.VISIBLE
                    } else {
                        cardRainPrecipitationHour.visibility = View.GONE
                        linePrecipitation.visibility = View.GONE
                    }

                    // Entry from the UV notification jumps the nested scroll to the detail list.
                    if (intent.getReferrerWeather() == "NOTI_UV") {
                        hourlyNestScroll.scrollToView(fragmentHourlyTvDetail)
                    }
                }
            }
        }
    }

    override fun onBackPressed() {
        // The result is set before super finishes the activity; the ad is shown afterwards.
        setActivityResult()
        super.onBackPressed()
        tryShowAd()
    }

    override fun getExitEventName(): String = "weather_hourly_exit"

    private fun tryShowAd() {
        val spaceAdSlotRef = WeatherGlobal.iInsertAd
        spaceAdSlotRef?.showAd(this, "weather_hourly_back")
    }

    override fun onDestroy() {
        super.onDestroy()
        var mBannerAdRef = iBannerAd
        mBannerAdRef?.destroy()
    }

    override fun onResume() {
        super.onResume()
        // Redraws every row on each resume without replacing the data.
        detailAdapter?.notifyDataSetChanged()
        simpleAdapter?.notifyDataSetChanged()
    }

    override fun isDarkMode(): Boolean {
        return true
    }

    companion object {

        const val EXTRA_HOUR_FORECASTS = "extra_hour_forecasts"
        const val EXTRA_SECOND_PAGE_BACK = "weather_second_page_back"

        fun createIntent(
            context: Context,
            hourForecasts: List<HourForecast>,
            referrer: OpenHourlyDetailReferrer
        ): Intent {
            val intent = Intent(context, HourlyDetailActivity::class.java)
            val bundle = Bundle()
            // Copied into an ArrayList because the Bundle call takes that type; the referrer is
            // stored by enum name and compared as a string in initView.
            bundle.putParcelableArrayList(EXTRA_HOUR_FORECASTS, ArrayList(hourForecasts))
            intent.putExtras(bundle)
            intent.putReferrerWeather(referrer.name)
            return intent
        }

        fun start(
            context: Context,
            hourForecasts: List<HourForecast>,
            referrer: OpenHourlyDetailReferrer
        ) {
            context.startActivity(createIntent(context, hourForecasts, referrer))
        }

        fun scrollToBottomIfLast(binding: ActivityHourlyDetailBinding, data: List<*>, position: Int, expanded: Boolean) {
            // With 24 items, only position 23 expanding scrolls, and collapsing does nothing; an
            // empty list gives -1, which no position matches.
            if (position == data.size - 1 && expanded) {
                binding.hourlyNestScroll.fullScroll(View.FOCUS_DOWN)
            }
        }

        /**
         * An Activity extension shared by the close listener and onBackPressed.
         */
        fun Activity.setActivityResult() {
            val intent = Intent().apply {
                putExtra("from", EXTRA_SECOND_PAGE_BACK)
            }
            setResult(Activity.RESULT_OK, intent)
        }

    }
}
