/*
 * Shows a full-screen daily forecast screen. The forecast list arrives through the intent bundle
 * and is fed to two lists: a horizontal summary strip and a vertical list of expandable rows. The
 * screen also wires the toolbar, a banner ad, an interstitial ad and analytics. onCreate must
 * inflate the binding and call setContentView before initView, because initView reads every view
 * from the binding. Both the close and back paths call setActivityResult before the activity
 * finishes.
 */
package com.renrafen.lib.weather.ui.daily

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.os.BundleCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.applyBottomInsets
import com.renrafen.lib.weather.R
import com.renrafen.lib.weather.base.ExitBaseActivity
import com.renrafen.lib.weather.databinding.ActivityDailyDetailBinding
import com.renrafen.lib.weather.model.DayForecast
import com.renrafen.lib.weather.ui.hourly.HourlyDetailActivity.Companion.setActivityResult
import com.renrafen.lib.weather.util.IBannerAd
import com.renrafen.lib.weather.util.OpenDailyDetailReferrer
import com.renrafen.lib.weather.util.WeatherGlobal
import com.renrafen.lib.weather.util.getReferrerWeather
import com.renrafen.lib.weather.util.putReferrerWeather

class DailyDetailActivity : ExitBaseActivity() {

    private lateinit var binding: ActivityDailyDetailBinding
    private var simpleAdapter: DailyForecastAdapter? = null
    private var iBannerAd: IBannerAd? = null

    companion object {
        const val EXTRA_DAY_FORECAST = "extra_day_forecast"

        fun createIntent(context: Context, dayForecast: List<DayForecast>,
                         referrer: OpenDailyDetailReferrer): Intent {
            val intent = Intent(context, DailyDetailActivity::class.java)
            val bundle = Bundle()
            // The list is stored under EXTRA_DAY_FORECAST, the same key initView reads back with
            // BundleCompat, so the two must stay in step.
            bundle.putParcelableArrayList(EXTRA_DAY_FORECAST, dayForecast as ArrayList<out Parcelable>)
            intent.putExtras(bundle)
            // The referrer name is read back twice: initView compares it with "CARD_DAILY" to
            // decide on a close button, and onCreate sends it as the "from" analytics value.
            intent.putReferrerWeather(referrer.name)
            return intent
        }

        fun start(context: Context, dayForecast: List<DayForecast>, referrer: OpenDailyDetailReferrer) {
            context.startActivity(createIntent(context, dayForecast, referrer))
        }

        /**
         * DailyDetailAdapter calls this with onClick true after a row finishes expanding. Only the
         * last index scrolls: with 7 days, i = 6 scrolls the enclosing scroll view to the bottom
         * so the newly opened detail comes into view, while i = 5 does nothing.
         */
        fun scrollToLastItem(binding: ActivityDailyDetailBinding, data: List<*>, i: Int, onClick: Boolean) {
            if (i == data.size - 1 && onClick) {
                // 滚动到底部
                binding.fragmentDailyNsv.fullScroll(View.FOCUS_DOWN)
            }
        }
    }

    private var detailAdapter: DailyDetailAdapter? = null

    override fun getExitEventName(): String {
        return "weather_daily_exit"
    }

    override fun isDarkMode(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDailyDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView(binding)
        // The banner handle is kept so onDestroy can release it.
        iBannerAd = WeatherGlobal.iBannerAdManager?.request(this, binding.bottomBanner, "daily_detail")
        // The interstitial is preloaded under "weather_daily_back", the same placement tryShowAd
        // later shows on back.
        WeatherGlobal.iInsertAd?.requestAd(this, "weather_daily_back")
        WeatherGlobal.analytics?.track(
            "weather_daily_pv",
            arrayOf("from" to intent.getReferrerWeather())
        )
    }

    private fun initView(binding: ActivityDailyDetailBinding) {
        binding.rootView.applyBottomInsets()
        if (WeatherGlobal.useNewBackground) {
            binding.rootView.setBackgroundResource(WeatherGlobal.getWeatherNewBg())
        }
        binding.tbDailyDetail.addTitle(getString(R.string.dailyForecast))
        // When opened from the daily card, no close listener is added, so only the back listener
        // applies.
        if (intent.getReferrerWeather() != "CARD_DAILY") {
            binding.tbDailyDetail.addCloseListener {
                logClose()
                // The close path finishes without calling tryShowAd and instead resets the ad load
                // condition, so closing shows no interstitial, unlike pressing back.
                setActivityResult()
                finish()
                WeatherGlobal.iInsertAd?.resetLoadAdCondition(this)
            }
        }
        binding.tbDailyDetail.addBackListener {
            onBackPressed()
        }
        binding.fragmentDailyRvDetail.run {
            detailAdapter = DailyDetailAdapter { data: List<DayForecast>, i: Int, onClick: Boolean ->
                scrollToLastItem(binding, data, i, onClick)
            }
            adapter = detailAdapter
            layoutManager = LinearLayoutManager(this@DailyDetailActivity)
        }
        // If the extras or the list are absent, both lists stay empty.
        intent.extras?.also { extras ->
            BundleCompat.getParcelableArrayList(extras, EXTRA_DAY_FORECAST, DayForecast::class.java)?.also { data ->
                binding.rvDailyForecast.run {
                    layoutManager = LinearLayoutManager(this@DailyDetailActivity, RecyclerView.HORIZONTAL, false)
                    // The horizontal strip gets its own mutable copy of the data.
                    simpleAdapter = DailyForecastAdapter(this@DailyDetailActivity, data.toMutableList(), false)
                    adapter = simpleAdapter
                }
                // The same data goes to the detail adapter, whose updateAll also builds the
                // per-row expanded flags.
                detailAdapter?.updateAll(data)
            }
        }
    }

    override fun onBackPressed() {
        // The result is set before super.onBackPressed, because super finishes the activity and a
        // result set after that would not be delivered.
        setActivityResult()
        super.onBackPressed()
        tryShowAd()
    }

    private fun tryShowAd() {
        WeatherGlobal.iInsertAd?.showAd(this, "weather_daily_back")
    }

    override fun onResume() {
        super.onResume()
        // Both adapters rebind every row when the screen returns, so text derived from each
        // DayForecast is recomputed.
        simpleAdapter?.notifyDataSetChanged()
        detailAdapter?.notifyDataSetChanged()
    }

    override fun onDestroy() {
        super.onDestroy()
        iBannerAd?.destroy()
    }
}
