package com.weather.forecast.news.ui.push

import common.AppLogs
import app.core.AnalyticsProvider
import common.BackPressedHandler
import common.CrashReporter
import common.FsiButtonListener
import common.FsiLazyInit
import common.StatusBarHelper
import common.ThemeUtils
import common.WarningClickListener
import common.WindowHelper
import common.bindTitle
import common.loadWarningDetail
import common.toNoDataText
import android.os.Bundle
import android.os.PowerManager
import android.view.WindowManager
import androidx.activity.addCallback
import androidx.core.app.NotificationManagerCompat
import androidx.core.os.BundleCompat
import androidx.lifecycle.lifecycleScope
import com.renrafen.lib.weather.R
import com.renrafen.lib.weather.base.BaseActivity
import com.renrafen.lib.weather.model.WarningForecast
import com.renrafen.lib.weather.util.WeatherSP
import com.renrafen.lib.weather.util.WeatherTextConvert
import com.renrafen.lib.weather.util.removeQuotes
import com.weather.forecast.news.databinding.ActivityFsiAlertBinding
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

/**
 * Full-screen weather warning opened from a push, shown over the lock screen. The WarningForecast
 * comes from the push bundle.
 */
class FsiAlertActivity : BaseActivity() {
    
    companion object {
        /**
         * Weak, so the static field never keeps a destroyed activity alive; set in onCreate,
         * cleared in onDestroy.
         */
        var instance: WeakReference<FsiAlertActivity>? = null
    }

    val binding by lazy { FsiLazyInit(this, 0).invoke() as ActivityFsiAlertBinding }

    private val wakeLock by lazy { FsiLazyInit(this, 1).invoke() as PowerManager.WakeLock }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window flags are added before super.onCreate, so they are already set when the base
        // class styles the bars.
        WindowHelper.setup(this)
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER)
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
        
        super.onCreate(savedInstanceState)

        instance = WeakReference(this)

        // Runs after the base class bar setup inside super.onCreate, so these values are applied
        // last.
        StatusBarHelper.factory.ofActivity(this).run {
            c(false)
            o()
            n(false)
            h(R.color.transparent)
            i(false)
            e()
        }
        setContentView(binding.root)

        onBackPressedDispatcher.addCallback(onBackPressed = BackPressedHandler(15))
        
        // Unparcelling can throw on a malformed bundle; that is reported and treated as no
        // forecast.
        val forecast = try {
            intent.getBundleExtra("extra_push_bundle")
                ?.let { BundleCompat.getParcelable(it, "extra_warning", WarningForecast::class.java) }
        } catch (e: Exception) {
            e.printStackTrace()
            CrashReporter.get().report(e)
            null
        }
        // finish() does not end onCreate, so the page-view event and detail load below still run
        // without a forecast.
        if (forecast == null) {
            finish()
        } else {
            binding.run {
                tvAddress.text = WeatherSP.getString("location_city_name").removeQuotes()
                tvAgency.text = forecast.attr
                
                ivAlertLevel.setImageResource(forecast.iconRes)
                tvAlertLevel.text = forecast.gradeText.toNoDataText()
                tvAlertTitle.bindTitle(WeatherTextConvert.convertWarningText(forecast.type))
                tvWarningStartTime.text = forecast.startTimeStr
                tvWarningStartDate.text = forecast.startDateStr

                tvWarningEndTime.text = forecast.endTimeStr
                tvWarningEndDate.text = forecast.endDateStr

                val viewDetailListener = WarningClickListener(5, this@FsiAlertActivity, forecast)
                tvDetail.setOnClickListener(viewDetailListener)
                card.setOnClickListener(viewDetailListener)

                ivSettings.setOnClickListener(FsiButtonListener(this@FsiAlertActivity, 0))
                ivClose.setOnClickListener(FsiButtonListener(this@FsiAlertActivity, 1))
            }
        }
        
        AnalyticsProvider.analytics().track(
            "fsi_pv",
            "channel" to "weather_alert"
        )

        lifecycleScope.launch {
            loadWarningDetail()
        }
    }
    
    override fun onDestroy() {
        AppLogs.logger.log("onDestroy")
        instance = null
        // -1 is the default when no id was passed; only non-negative ids cancel their
        // notification.
        intent.getIntExtra("extra_push_id", -1).takeIf { it != -1 }?.let { id ->
            if (id >= 0) NotificationManagerCompat.from(this).cancel(id)
        }
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Reading wakeLock here creates it lazily if nothing used it earlier; it is released only
        // while held.
        if (wakeLock.isHeld) wakeLock.release()

        AppLogs.logger.log("onPause")
        // Unlocked, leaving the screen finishes it and removes its task; while locked it stays.
        if (!ThemeUtils.isLocked(this) && !isFinishing) {
            AppLogs.logger.log("onPause finish")
            finishAndRemoveTask()
        }
    }
}
