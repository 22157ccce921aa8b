/*
 * Full-screen detail page for one weather warning, opened through createIntent or start, which
 * pack the warning as a parcelable and the referrer's enum name into the intent. onCreate inflates
 * the binding and adds a close button unless the referrer is WEATHER. initView then reads the
 * warning back and fills the city, grade, title, source, time range and cleaned-up body text. An
 * interstitial is requested during setup and shown after back navigation, while a bottom banner is
 * requested in onCreate and destroyed in onDestroy.
 */
package com.renrafen.lib.weather.ui.current.alert

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.os.BundleCompat
import app.core.applyBottomInsets
import com.renrafen.lib.config.GlobalConfig
import com.renrafen.lib.weather.R
import com.renrafen.lib.weather.base.ExitBaseActivity
import com.renrafen.lib.weather.databinding.ActivityWeatherAlertBinding
import com.renrafen.lib.weather.model.WarningForecast
import com.renrafen.lib.weather.ui.hourly.HourlyDetailActivity.Companion.setActivityResult
import com.renrafen.lib.weather.util.IBannerAd
import com.renrafen.lib.weather.util.OpenWeatherAlertReferrer
import com.renrafen.lib.weather.util.WeatherGlobal
import com.renrafen.lib.weather.util.WeatherSP
import com.renrafen.lib.weather.util.WeatherTextConvert
import com.renrafen.lib.weather.util.formatN
import com.renrafen.lib.weather.util.getReferrerWeather
import com.renrafen.lib.weather.util.putReferrerWeather
import com.renrafen.lib.weather.util.removeOutQuotes
import com.renrafen.lib.weather.util.removeQuotes

class WeatherAlertActivity : ExitBaseActivity() {

    private var _binding: ActivityWeatherAlertBinding? = null
    /**
     * Throws if read before onCreate assigns _binding.
     */
    private val binding get() = _binding!!

    private var iBannerAd: IBannerAd? = null
    private lateinit var warning: WarningForecast

    // Joins wrapped lines into one paragraph while keeping line breaks that end a sentence
    private fun formatText(text: String): String {
        // Text from the first "..." on is kept when it appears after position 0; otherwise the
        // whole text is used. For example "ALERT...HEAT\nUNTIL 8 PM.\nSTAY COOL" becomes "...HEAT
        // UNTIL 8 PM.\nSTAY COOL".
        val index = text.indexOf("...")
        var resultText = if (index > 0) {
            text.substring(index)
        } else {
            text
        }
        return resultText.replace(".\n", "@@@").replace('\n', ' ').replace("@@@", ".\n")
    }

    private fun initView() {
        // Without extras or a "warning" parcelable the method returns early, leaving the page
        // unfilled and no interstitial requested.
        val bundle = intent.extras ?: return
        warning = BundleCompat.getParcelable(bundle, "warning", WarningForecast::class.java) ?: return
        binding.alertToolbar.run {
            addTitle(context.getString(R.string.weatherAlert), R.color.dark_mode_text)
            addBackListener(R.drawable.ic_back_dark) {
                onBackPressed()
            }
            // This replaces the white background set in onCreate, since initView runs after it.
            setBackgroundColor(this@WeatherAlertActivity, R.color.bg_activity)
        }

        binding.tvAlertCity.text = WeatherSP.getString("location_city_name").removeQuotes()
        binding.ivAlert.setImageResource(warning.iconRes)
        binding.tvAlertDesc.text = getText(warning.gradeText)
        binding.tvAlertDesc.setTextColor(
            GlobalConfig.getInstance().globalContext.getColor(
                warning.gradeColor
            )
        )
        binding.tvAlertTitle.text = WeatherTextConvert.convertWarningText(warning.type)
        // The source line is hidden when the warning has no attribution text.
        if (warning.attr.isEmpty()) {
            binding.tvAlertSource.visibility = View.GONE
        } else {
            binding.tvAlertSource.visibility = View.VISIBLE
            binding.tvAlertSource.text = warning.attr
        }
        binding.tvWarningStartTime.text = warning.getStartTimeStr()
        binding.tvWarningStartDate.text = warning.getStartDateStr()
        binding.tvWarningEndTime.text = warning.getEndTimeStr()
        binding.tvWarningEndDate.text = warning.getEndDateStr()
        binding.tvAlertContent.text = formatText(warning.text.removeOutQuotes().formatN())

        // Preloads the interstitial under the same key that tryShowAd later shows.
        WeatherGlobal.iInsertAd?.requestAd(this, "weather_warning_back")
    }

    private fun tryShowAd(){
        WeatherGlobal.iInsertAd?.showAd(this, "weather_warning_back")
    }

    override fun getExitEventName(): String {
        return "weather_warning_exit"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ActivityWeatherAlertBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.root.applyBottomInsets()
        binding.alertToolbar.setBackgroundColor(Color.WHITE)
        // The close button appears only when the page was not opened with the WEATHER referrer;
        // closing sets the result, finishes and resets the interstitial load condition.
        if (intent.getReferrerWeather() != "WEATHER") {
            binding.alertToolbar.addCloseListener(tintColor = R.color.black) {
                logClose()
                setActivityResult()
                finish()
                WeatherGlobal.iInsertAd?.resetLoadAdCondition(this)
            }
        }
        initView()

        // Page-view event tagged with the lowercased referrer name.
        WeatherGlobal.analytics?.track("weather_warning_pv", arrayOf("from" to intent.getReferrerWeather().lowercase()))
        // Kept so onDestroy can release the banner.
        iBannerAd = WeatherGlobal.iBannerAdManager?.request(this, binding.bottomBanner, "warning_detail")
    }

    /**
     * The result is set before super finishes the activity, and the interstitial is shown
     * afterwards.
     */
    override fun onBackPressed() {
        setActivityResult()
        super.onBackPressed()
        tryShowAd()
    }

    override fun onDestroy() {
        super.onDestroy()
        iBannerAd?.destroy()
    }

    companion object {
        fun createIntent(
            context: Context,
            warning: WarningForecast,
            referrer: OpenWeatherAlertReferrer
        ): Intent {
            // The "warning" key must match the one initView reads.
            return Intent(context, WeatherAlertActivity::class.java)
                .putReferrerWeather(referrer.name)
                .apply {
                    val bundle = Bundle()
                    bundle.putParcelable("warning", warning)
                    putExtras(bundle)
                }
        }

        fun start(
            context: Context,
            warning: WarningForecast,
            referrer: OpenWeatherAlertReferrer
        ) {
            context.startActivity(createIntent(context, warning, referrer))
        }
    }
}
