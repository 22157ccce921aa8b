/*
 * Lock-screen alert page opened from a push. It reads a WarningForecast from the intent's push
 * bundle, fills the alert card, and finishes at once if none can be read. Tapping the card or the
 * detail text opens WeatherAlertActivity with the push referrer and closes this page. A static
 * weak instance exposes the live page. onDestroy clears that instance and cancels the notification
 * whose id came with the intent. onPause closes the page and removes its task once the device is
 * unlocked.
 */
package com.weather.forecast.news.ui.push

import app.core.AnalyticsProvider
import common.loadWarningDetail
import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.PowerManager
import android.view.WindowManager
import androidx.activity.addCallback
import androidx.core.app.NotificationManagerCompat
import androidx.core.os.BundleCompat
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.renrafen.lib.weather.R
import weather.forecast.base.BaseActivity
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.gyf.immersionbar.ImmersionBar
import com.renrafen.lib.weather.model.WarningForecast
import com.renrafen.lib.weather.ui.current.alert.WeatherAlertActivity
import com.renrafen.lib.weather.util.OpenWeatherAlertReferrer
import com.renrafen.lib.weather.util.WeatherSP
import com.renrafen.lib.weather.util.WeatherTextConvert
import com.renrafen.lib.weather.util.removeQuotes
import com.weather.forecast.news.databinding.ActivityFsiAlertBinding
import com.weather.forecast.news.ui.NotificationSettingsActivity
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import timber.log.Timber

class FsiAlertActivity : BaseActivity() {
    
    companion object {
        /**
         * It is set in onCreate and nulled in onDestroy. If a second instance is created first, it
         * overwrites the field, and the older page's onDestroy then sets it to null.
         */
        var instance: WeakReference<FsiAlertActivity>? = null
    }

    val binding by lazy { ActivityFsiAlertBinding.inflate(layoutInflater) }

    /**
     * The lock uses SCREEN_BRIGHT_WAKE_LOCK with ACQUIRE_CAUSES_WAKEUP. It is lazy, so the first
     * isHeld check in onPause creates it.
     */
    val wakeLock by lazy {
        (getSystemService(Context.POWER_SERVICE) as PowerManager)
            .newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK or PowerManager.ACQUIRE_CAUSES_WAKEUP, "weather:fsi")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // These calls and flags come before super.onCreate and setContentView, so the window is
        // marked to show over the keyguard and turn the screen on before it is built.
        setShowWhenLocked(true)
        setTurnScreenOn(true)
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER)
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
        
        super.onCreate(savedInstanceState)

        instance = WeakReference(this)

        // fitsSystemWindows(false) lets the content draw under the transparent status and
        // navigation bars, which use light icons.
        ImmersionBar.with(this)
            .fitsSystemWindows(false)
            .transparentStatusBar()
            .statusBarDarkFont(false)
            .navigationBarColor(R.color.transparent)
            .navigationBarDarkIcon(false)
            .init()
        setContentView(binding.root)

        onBackPressedDispatcher.addCallback { finish() }
        
        val forecast = try {
            // Malformed parcel data throws while unparcelling. The exception is logged and
            // reported, and the result is treated as no forecast.
            intent.getBundleExtra("extra_push_bundle")
                ?.let { BundleCompat.getParcelable(it, "extra_warning", WarningForecast::class.java) }
        } catch (e: Exception) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
            null
        }
        // finish() does not end onCreate, so it returns right away when there is no forecast and
        // the page-view event and detail load below do not run.
        if (forecast == null) {
            finish()
            return
        } else {
            binding.run {
                // The city name comes from stored preferences, not from the forecast, with quotes
                // removed.
                tvAddress.text = WeatherSP.getString("location_city_name").removeQuotes()
                tvAgency.text = forecast.attr
                
                ivAlertLevel.setImageResource(forecast.iconRes)
                tvAlertLevel.setText(forecast.gradeText)
                tvAlertTitle.text = WeatherTextConvert.convertWarningText(forecast.type)
                tvWarningStartTime.text = forecast.getStartTimeStr()
                tvWarningStartDate.text = forecast.getStartDateStr()

                tvWarningEndTime.text = forecast.getEndTimeStr()
                tvWarningEndDate.text = forecast.getEndDateStr()

                // One listener serves both the detail text and the whole card, and finishing after
                // the start closes the alert behind the detail screen.
                val viewDetailListener = View.OnClickListener {
                    WeatherAlertActivity.start(this@FsiAlertActivity, forecast, OpenWeatherAlertReferrer.PUSH_WARNING)
                    finish()
                }
                tvDetail.setOnClickListener(viewDetailListener)
                card.setOnClickListener(viewDetailListener)

                ivSettings.setOnClickListener { startActivity(Intent(this@FsiAlertActivity, NotificationSettingsActivity::class.java)) }
                ivClose.setOnClickListener { finish() }
            }
        }
        
        AnalyticsProvider.analytics().track(
            "fsi_pv",
            "channel" to "weather_alert"
        )

        // The work runs in lifecycleScope, so its coroutine is cancelled when the activity is
        // destroyed.
        lifecycleScope.launch {
            loadWarningDetail()
        }
    }
    
    override fun onDestroy() {
        Timber.d("onDestroy")
        instance = null
        // -1 is the default for a missing extra and is skipped. The id >= 0 check also skips other
        // negatives, so id 5 cancels notification 5 and -3 cancels nothing.
        intent.getIntExtra("extra_push_id", -1).takeIf { it != -1 }?.let { id ->
            if (id >= 0) NotificationManagerCompat.from(this).cancel(id)
        }
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // The lock is released only when held, since releasing an unheld reference-counted wake
        // lock throws.
        if (wakeLock.isHeld) wakeLock.release()

        Timber.d("onPause")
        // Leaving the page on an unlocked device removes it and its task. While the keyguard is
        // still locked, or when the page is already finishing, nothing more happens.
        if (!(getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager).isKeyguardLocked && !isFinishing) {
            Timber.d("onPause finish")
            finishAndRemoveTask()
        }
    }
}
