/*
 * Lock-screen weather report page opened from a push. It reads a WeatherForecast and a PushConfig
 * from the intent's push bundle, binds them to the top card, and can read the report aloud with
 * TextToSpeech. A PushConfig type of weather_today selects the first day forecast; any other type
 * or a missing config selects the second. A receiver for time and date broadcasts rebinds the card
 * while the page lives. onDestroy unregisters that receiver, clears the handler, stops and shuts
 * down the speech engine, and cancels the push notification. onPause closes the page and its task
 * once the device is unlocked.
 */
package com.weather.forecast.news.ui.push

import app.core.AnalyticsProvider
import common.bindData
import common.loadWeatherReport
import android.app.KeyguardManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.addCallback
import androidx.core.app.NotificationManagerCompat
import androidx.core.os.BundleCompat
import androidx.lifecycle.lifecycleScope
import com.renrafen.lib.weather.R
import weather.forecast.base.BaseActivity
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.gyf.immersionbar.ImmersionBar
import com.renrafen.lib.weather.model.WeatherForecast
import com.renrafen.lib.weather.util.WeatherTextConvert
import com.weather.forecast.news.databinding.ActivityWeatherReportBinding
import com.weather.forecast.news.push.base.PushConfig
import com.weather.forecast.news.ui.MainActivity
import com.weather.forecast.news.ui.NotificationSettingsActivity
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import timber.log.Timber

class WeatherReportActivity : BaseActivity() {
    companion object {
        /**
         * The field is set in onCreate and nulled in onDestroy. Holding the page weakly means a
         * destroyed page is not kept in memory.
         */
        var instance: WeakReference<WeatherReportActivity>? = null
    }
    
    val binding by lazy { ActivityWeatherReportBinding.inflate(layoutInflater) }
    /**
     * The engine is created in onCreate and stopped and shut down in onDestroy.
     */
    var tts: TextToSpeech? = null
    /**
     * It becomes true only when the engine's init callback reports SUCCESS. Until then, playVoice
     * shows the tts_error toast instead of speaking.
     */
    var ttsReady = false
    var autoPlayReport = AnalyticsProvider.settings().getBoolean(false, "auto_play_report")

    /** The clock on the card follows the time. */
    val timeTickReceiver = object : BroadcastReceiver() {
        // When the intent has no forecast, the card is left as it is.
        override fun onReceive(context: Context, intent: Intent) {
            binding.layoutTop.bindData(isTodayPush, forecast ?: return)
        }
    }

    /**
     * It runs on the main looper; onDestroy removes all of its pending posts and messages.
     */
    val handler = Handler(Looper.getMainLooper())

    /**
     * The lock is lazy, so the first isHeld check in onPause creates it.
     */
    val wakeLock by lazy {
        (getSystemService(Context.POWER_SERVICE) as PowerManager)
            .newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK or PowerManager.ACQUIRE_CAUSES_WAKEUP, "weather:report")
    }

    /**
     * The PushConfig is unparcelled from the intent on every access. A missing or unreadable
     * config, or a missing intent, falls back to weather_tomorrow.
     */
    val pushType: String
        get() = intent?.run {
            try {
                getBundleExtra("extra_push_bundle")
                    ?.let { BundleCompat.getParcelable(it, "extra_config", PushConfig::class.java) }
            } catch (e: Exception) {
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
                null
            }
        }?.type ?: "weather_tomorrow"
    
    /**
     * The forecast is read again from the intent's bundle each time it is accessed. A parcel error
     * is reported and yields null.
     */
    val forecast: WeatherForecast?
        get() = try {
            intent.getBundleExtra("extra_push_bundle")
                ?.let { BundleCompat.getParcelable(it, "weather_forecast", WeatherForecast::class.java) }
        } catch (e: Exception) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
            null
        }

    /**
     * This is true only when the config type is exactly weather_today. For example,
     * weather_tomorrow, an unreadable config or no bundle all give false.
     */
    val isTodayPush: Boolean
        get() = intent?.run {
            try {
                getBundleExtra("extra_push_bundle")
                    ?.let { BundleCompat.getParcelable(it, "extra_config", PushConfig::class.java) }
            } catch (e: Exception) {
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
                null
            }
        }?.type == "weather_today"

    override fun onCreate(savedInstanceState: Bundle?) {
        setShowWhenLocked(true)
        setTurnScreenOn(true)
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER)
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
        
        super.onCreate(savedInstanceState)

        instance = WeakReference(this)

        ImmersionBar.with(this)
            .fitsSystemWindows(false)
            .transparentStatusBar()
            .statusBarDarkFont(false)
            .navigationBarColor(com.weather.forecast.news.R.color.transparent)
            .navigationBarDarkIcon(false)
            .init()
        setContentView(binding.root)

        onBackPressedDispatcher.addCallback { finish() }
        
        // Registration happens before the early return on a missing forecast, so the receiver is
        // always registered when onDestroy unregisters it.
        registerReceiver(
            timeTickReceiver, 
            IntentFilter().apply { 
                // TIME_TICK arrives once a minute; TIME_CHANGED and DATE_CHANGED cover clock
                // changes and the day rolling over.
                this.addAction(Intent.ACTION_TIME_TICK)
                this.addAction(Intent.ACTION_TIME_CHANGED)
                this.addAction(Intent.ACTION_DATE_CHANGED)
            }
        )

        // The init callback reports later, so a tap before it arrives gets the not-ready toast.
        tts = TextToSpeech(this) { status -> ttsReady = status == TextToSpeech.SUCCESS }.also {
            // The voice animation plays while the report is read.
            it.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
                // TextToSpeech calls progress listeners off the main thread, so the animation
                // calls are posted to the UI thread.
                override fun onStart(utteranceId: String?) = runOnUiThread { binding.layoutTop.ivVoice.playAnimation() }
                override fun onDone(utteranceId: String?) = runOnUiThread { binding.layoutTop.ivVoice.cancelAnimation() }
                @Deprecated("Deprecated in Java")
                override fun onError(utteranceId: String?) = runOnUiThread { binding.layoutTop.ivVoice.cancelAnimation() }
            })
        }
        
        // The voice icon and the broadcast text share one listener that toggles speech with the
        // source click.
        val onClickListener = View.OnClickListener { playVoice("click") }
        binding.layoutTop.run {
            ivVoice.isClickable = true
            tvBroadcast.isClickable = true
            tvDetail.isClickable = true
            ivSettings.isClickable = true
            binding.ivClose.isClickable = true

            ivVoice.setOnClickListener(onClickListener)
            tvBroadcast.setOnClickListener(onClickListener)
            
            // The detail text and the whole card both open MainActivity and close this page.
            View.OnClickListener {
                startActivity(Intent(this@WeatherReportActivity, MainActivity::class.java))
                finish()
            }.let { onDetailListener ->
                tvDetail.setOnClickListener(onDetailListener)
                root.setOnClickListener(onDetailListener)
            }
            ivSettings.setOnClickListener { startActivity(Intent(this@WeatherReportActivity, NotificationSettingsActivity::class.java)) }
        }
        binding.ivClose.setOnClickListener { finish() }

        // Without a forecast, onCreate returns here. The card stays unbound, and no page-view
        // event or report load happens, while the receiver and speech engine above are already set
        // up.
        binding.layoutTop.bindData(isTodayPush, forecast ?: return)
        
        // The channel is the push type, for example weather_today, or weather_tomorrow when no
        // config can be read.
        AnalyticsProvider.analytics().track(
            "fsi_pv",
            "channel" to pushType
        )

        // The report load is tied to lifecycleScope and is cancelled on destroy.
        lifecycleScope.launch {
            loadWeatherReport()
        }
    }

    override fun onDestroy() {
        Timber.d("onDestroy")
        instance = null
        // Only ids of 0 or more are cancelled; the -1 default for a missing extra is skipped.
        intent.getIntExtra("extra_push_id", -1).takeIf { it != -1 }?.let { id ->
            if (id >= 0) NotificationManagerCompat.from(this).cancel(id)
        }
        unregisterReceiver(timeTickReceiver)
        handler.removeCallbacksAndMessages(null)
        // stop ends any current speech, and shutdown releases the engine, so onDone and onError
        // stop animating the icon.
        tts?.run {
            stop()
            shutdown()
        }
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // The wake lock is released only when held, since releasing an unheld reference-counted
        // lock throws.
        if (wakeLock.isHeld) wakeLock.release()

        Timber.d("onPause")
        // Leaving the page on an unlocked device finishes it and removes its task.
        if (!(getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager).isKeyguardLocked && !isFinishing) {
            Timber.d("onPause finish")
            finishAndRemoveTask()
        }
    }
    
    /**
     * This method toggles speech: a call while the engine is speaking only stops it and returns,
     * so a second tap ends the report.
     */
    fun playVoice(trigSource: String) {
        tts?.run {
            if (isSpeaking) {
                Timber.d("playVoice stop")
                stop()
                return
            }
        }

        if (!ttsReady) {
            Toast.makeText(this, R.string.tts_error, Toast.LENGTH_SHORT).show()
            return
        }
        
        Timber.d("playVoice start from = $trigSource")
        // The event is sent only when speech is about to start, never for a stop or the not-ready
        // case.
        AnalyticsProvider.analytics().track("play_weather_voice", "from" to trigSource)
        
        tts?.run {
            // A null forecast becomes an empty string. speak with QUEUE_FLUSH replaces anything
            // queued, and the utterance id is always 1.
            forecast?.run {
                // Index 0 is used for a today push and 1 otherwise. A shorter list gives null, and
                // the text ends up empty.
                val dayForecast = dayForecasts.getOrNull(if (isTodayPush) 0 else 1)
                dayForecast?.let {
                    // The template takes city name, converted forecast text, high and low
                    // temperature, wind and precipitation. Source fsi_auto repeats the text 3
                    // times with no separator, so 50 characters are spoken as 150.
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
