package com.weather.forecast.news.ui.push

import common.AppLogs
import app.core.AnalyticsProvider
import common.BackPressedHandler
import common.CrashReporter
import common.ReportClickListener
import common.ReportHandler
import common.ReportLazyInit
import common.StatusBarHelper
import common.ThemeUtils
import common.TimeTickReceiver
import common.TtsInitListener
import common.TtsProgressListener
import common.WindowHelper
import common.bindData
import common.loadWeatherReport
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Looper
import android.os.PowerManager
import android.speech.tts.TextToSpeech
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.addCallback
import androidx.core.app.NotificationManagerCompat
import androidx.core.os.BundleCompat
import androidx.lifecycle.lifecycleScope
import com.renrafen.lib.weather.R
import com.renrafen.lib.weather.base.BaseActivity
import com.renrafen.lib.weather.model.WeatherForecast
import com.renrafen.lib.weather.util.WeatherTextConvert
import com.weather.forecast.news.databinding.ActivityWeatherReportBinding
import com.weather.forecast.news.push.base.PushConfig
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

/**
 * Full-screen weather report opened from a push, with speech playback. The push config type picks
 * today's or tomorrow's forecast.
 */
class WeatherReportActivity : BaseActivity() {
    companion object {
        var instance: WeakReference<WeatherReportActivity>? = null
    }
    
    val binding by lazy { ReportLazyInit(this, 0).invoke() as ActivityWeatherReportBinding }
    var tts: TextToSpeech? = null
    var ttsReady = false
    /**
     * Read once when the activity object is built; a later change to the setting applies only to a
     * new instance.
     */
    var autoPlayReport = AnalyticsProvider.settings().getBoolean(false, "auto_play_report")

    val timeTickReceiver = TimeTickReceiver(this, 3)

    val handler = ReportHandler(this, Looper.getMainLooper(), 4)

    private val wakeLock by lazy { ReportLazyInit(this, 1).invoke() as PowerManager.WakeLock }

    /**
     * Parses the push bundle on every access; falls back to "weather_tomorrow" when the intent,
     * bundle or config is missing or fails to parse.
     */
    val pushType: String
        get() = intent?.run {
            try {
                getBundleExtra("extra_push_bundle")
                    ?.let { BundleCompat.getParcelable(it, "extra_config", PushConfig::class.java) }
            } catch (e: Exception) {
                e.printStackTrace()
                CrashReporter.get().report(e)
                null
            }
        }?.type ?: "weather_tomorrow"
    
    /**
     * Parsed again on each access, not cached; null when missing or when unparcelling throws.
     */
    val forecast: WeatherForecast?
        get() = try {
            intent.getBundleExtra("extra_push_bundle")
                ?.let { BundleCompat.getParcelable(it, "weather_forecast", WeatherForecast::class.java) }
        } catch (e: Exception) {
            e.printStackTrace()
            CrashReporter.get().report(e)
            null
        }

    /**
     * Only the exact type "weather_today" counts as today; a missing config means tomorrow,
     * matching the pushType fallback.
     */
    val isTodayPush: Boolean
        get() = intent?.run {
            try {
                getBundleExtra("extra_push_bundle")
                    ?.let { BundleCompat.getParcelable(it, "extra_config", PushConfig::class.java) }
            } catch (e: Exception) {
                e.printStackTrace()
                CrashReporter.get().report(e)
                null
            }
        }?.type == "weather_today"

    override fun onCreate(savedInstanceState: Bundle?) {
        WindowHelper.setup(this)
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER)
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
        
        super.onCreate(savedInstanceState)

        instance = WeakReference(this)

        StatusBarHelper.factory.ofActivity(this).run {
            c(false)
            o()
            n(false)
            h(com.weather.forecast.news.R.color.transparent)
            i(false)
            e()
        }
        setContentView(binding.root)

        onBackPressedDispatcher.addCallback(onBackPressed = BackPressedHandler(20))
        
        // Registered before the early return below and always unregistered in onDestroy, so the
        // pair stays balanced.
        registerReceiver(
            timeTickReceiver, 
            IntentFilter().apply { 
                this.addAction(Intent.ACTION_TIME_TICK)
                this.addAction(Intent.ACTION_TIME_CHANGED)
                this.addAction(Intent.ACTION_DATE_CHANGED)
            }
        )

        // One speech engine per activity; onDestroy stops and shuts it down.
        tts = TextToSpeech(this, TtsInitListener(this, 1)).also {
            it.setOnUtteranceProgressListener(TtsProgressListener(this))
        }
        
        val onClickListener = ReportClickListener(this, 0)
        binding.layoutTop.run {
            ivVoice.isClickable = true
            tvBroadcast.isClickable = true
            tvDetail.isClickable = true
            ivSettings.isClickable = true
            binding.ivClose.isClickable = true

            ivVoice.setOnClickListener(onClickListener)
            tvBroadcast.setOnClickListener(onClickListener)
            
            ReportClickListener(this@WeatherReportActivity, 1).let { onDetailListener ->
                tvDetail.setOnClickListener(onDetailListener)
                rootCard.setOnClickListener(onDetailListener)
            }
            ivSettings.setOnClickListener(ReportClickListener(this@WeatherReportActivity, 2))
        }
        binding.ivClose.setOnClickListener(ReportClickListener(this@WeatherReportActivity, 3))

        // With no forecast onCreate returns here: no page-view event and no report load, yet the
        // activity stays open.
        binding.layoutTop.bindData(isTodayPush, forecast ?: return)
        
        AnalyticsProvider.analytics().track(
            "fsi_pv",
            "channel" to pushType
        )

        lifecycleScope.launch {
            loadWeatherReport()
        }
    }

    override fun onDestroy() {
        AppLogs.logger.log("onDestroy")
        instance = null
        intent.getIntExtra("extra_push_id", -1).takeIf { it != -1 }?.let { id ->
            if (id >= 0) NotificationManagerCompat.from(this).cancel(id)
        }
        unregisterReceiver(timeTickReceiver)
        // Drops every pending message so none reaches the activity after destruction.
        handler.removeCallbacksAndMessages(null)
        tts?.run {
            stop()
            shutdown()
        }
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        if (wakeLock.isHeld) wakeLock.release()

        AppLogs.logger.log("onPause")
        if (!ThemeUtils.isLocked(this) && !isFinishing) {
            AppLogs.logger.log("onPause finish")
            finishAndRemoveTask()
        }
    }
    
    /**
     * Toggle: a call while speaking only stops playback. Otherwise speech needs ttsReady, or a
     * toast is shown and nothing plays.
     */
    fun playVoice(trigSource: String) {
        tts?.run {
            if (isSpeaking) {
                AppLogs.logger.log("playVoice stop")
                stop()
                return
            }
        }

        if (!ttsReady) {
            Toast.makeText(this, R.string.tts_error, Toast.LENGTH_SHORT).show()
            return
        }
        
        AppLogs.logger.log("playVoice start from = $trigSource")
        AnalyticsProvider.analytics().track("play_weather_voice", "from" to trigSource)
        
        // QUEUE_FLUSH replaces anything queued, and every utterance uses id "1", so progress
        // callbacks cannot tell plays apart.
        tts?.run {
            forecast?.run {
                // Index 0 is today and 1 tomorrow; a shorter list gives null and an empty
                // utterance.
                val dayForecast = dayForecasts.getOrNull(if (isTodayPush) 0 else 1)
                // For the "fsi_auto" source the text is repeated three times with no separator,
                // e.g. 200 characters become one 600-character utterance.
                dayForecast?.let {
                    getString(
                        if (isTodayPush) R.string.weather_audio_today else R.string.weather_audio_nextday,
                        this.cityName,
                        WeatherTextConvert.convert(it.forecastNumber),
                        it.showHighTempWithUnit(),
                        it.showLowTempWithUnit(),
                        it.showWindInfo(),
                        it.showPrecipitation()
                    )
                }.orEmpty()
                .let { if (trigSource == "fsi_auto") it.repeat(3) else it }
            }
            .orEmpty()
            .let { speak(it, TextToSpeech.QUEUE_FLUSH, null, "1") }
        }
    }
}
