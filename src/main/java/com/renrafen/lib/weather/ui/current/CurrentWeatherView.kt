/*
 * Shows the current weather card: icon, temperatures, description, rain chance, how long ago the
 * data was updated, an alert banner, and a voice button that reads today's summary aloud.
 * setContent fills every field and stores the forecast, the launcher and both listeners so
 * refreshAlert can rebuild the banner later. The banner shows, in order of priority, an active
 * warning, a request for notification permission or a request for location permission, and is
 * hidden otherwise. Text-to-speech and a main-looper Handler exist only while the view is
 * attached; speech callbacks post message 0 or 1, which stops or plays the voice icon animation.
 */
package com.renrafen.lib.weather.ui.current

import timber.log.Timber
import app.core.LocationPermissions
import app.core.dpF

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

import com.renrafen.lib.weather.R
import com.renrafen.lib.weather.databinding.LayoutCurrentWeatherBinding
import com.renrafen.lib.weather.model.CurrentForecast
import com.renrafen.lib.weather.model.DayForecast
import com.renrafen.lib.weather.model.WarningForecast
import com.renrafen.lib.weather.model.WeatherForecast
import com.renrafen.lib.weather.ui.current.alert.WeatherAlertActivity
import com.renrafen.lib.weather.util.OpenWeatherAlertReferrer
import com.renrafen.lib.weather.util.WeatherGlobal
import com.renrafen.lib.weather.util.WeatherIconConvert
import com.renrafen.lib.weather.util.WeatherTextConvert

class CurrentWeatherView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    /**
     * Inflated into this view on first access, which happens in setContent, refreshAlert or the
     * handler, so nothing is inflated until one of these runs.
     */
    private val binding by lazy {
        inflateBinding(context as Context, this)
    }

    /**
     * Set in onAttachedToWindow and nulled on detach, so a late speech callback that arrives after
     * detach sends nothing.
     */
    private var mHandler: Handler? = null
    private var tts: TextToSpeech? = null
    /**
     * True only after the engine reports SUCCESS and supports the device's first locale; it is
     * false before attach and after detach, so the voice button can only show the error toast
     * then.
     */
    private var canSpeak = false
    /**
     * These four hold the values from the last setContent call for refreshAlert and are all null
     * before it.
     */
    private var forecast: WeatherForecast? = null
    private var warningLauncher: ActivityResultLauncher<Intent>? = null
    private var notifyPermissionListener: (() -> Unit)? = null
    private var locationPermissionListener: (() -> Unit)? = null

    companion object {

        private fun inflateBinding(
            context: Context,
            thisView: CurrentWeatherView,
        ): LayoutCurrentWeatherBinding {
            return LayoutCurrentWeatherBinding.inflate(LayoutInflater.from(context), thisView)
        }

        private fun onVoiceButtonClick(
            thisView: CurrentWeatherView,
            forecast: WeatherForecast,
            weatherDescribe: String,
            dailyForecast: DayForecast,
            v: View
        ) {
            // The button toggles: a tap while speaking stops speech, and the resulting stop
            // callback posts message 0 to reset the icon.
            if (thisView.tts?.isSpeaking == true) {
                thisView.tts?.stop()
                return
            }
            // Covers an engine that has not finished starting, one that failed to start, and a
            // locale it does not support.
            if (!thisView.canSpeak) {
                Toast.makeText(v.context, R.string.tts_error, Toast.LENGTH_SHORT).show()
                return
            }

            WeatherGlobal.analytics?.track(
                "play_weather_voice",
                arrayOf("from" to "weather_tab")
            )

            // Built from the forecast, description and day forecast captured when setContent ran,
            // not from any later call.
            val text = thisView.resources.getString(
                R.string.weather_audio_today,
                forecast.cityName,
                weatherDescribe,
                dailyForecast.showHighTemp(),
                dailyForecast.showLowTemp(),
                dailyForecast.showWindSpeed()
            )

            // QUEUE_FLUSH drops anything still queued; the fixed utterance id is what the progress
            // listener receives in its callbacks.
            thisView.tts?.speak(text, TextToSpeech.QUEUE_FLUSH, null, "1")
        }

        private fun onForecastNumberLongClick(
            forecast: CurrentForecast,
            view: View
        ): Boolean {
            // Returning true consumes the long click.
            Toast.makeText(view.context, "当前天气编号：${forecast.forecastNumber}", Toast.LENGTH_SHORT)
                .show()
            return true
        }

    }

    /**
     * days holds elapsed seconds since updateTime, not days; each branch divides it into the
     * largest unit below the next threshold and uses the singular string when the count is 1.
     * Example: 7,500 s gives 7500 / 3600 = 2, so the x-hours string with "2"; 90 s gives minute 1
     * and the one-minute string.
     */
    private fun calculateLastUpdateTime(forecast: WeatherForecast): String {
        val updateTime = forecast.updateTime
        val days = (System.currentTimeMillis() - updateTime) / 1000
        return when {
            // Anything under 60 seconds shows just-now, including a negative gap when updateTime
            // is ahead of the device clock.
            days < 60 -> {
                context.getString(R.string.just_now)
            }
            days < 60 * 60 -> {
                val minute = days / 60
                val resId = if (minute > 1) {
                    R.string.last_update_time_x_mins_ago
                } else {
                    R.string.last_update_time_1_min_ago
                }
                resources.getString(resId, minute.toString())
            }
            days < 60 * 60 * 24 -> {
                val hour = days / (3600)
                val resId = if (hour > 1) {
                    R.string.last_update_time_x_hours_ago
                } else {
                    R.string.last_update_time_1_hour_ago
                }
                context.getString(resId, hour.toString())
            }
            else -> {
                // Reached from 86,400 seconds up; 129,600 s (a day and a half) truncates to 1 and
                // picks the one-day string.
                val day = days / (3600 * 24)
                val resId = if (day > 1) {
                    R.string.last_update_time_x_days_ago
                } else {
                    R.string.last_update_time_1_day_ago
                }
                context.getString(resId, day.toString())
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Speech callbacks arrive off the main thread, so they only post messages and this handler
        // applies them to ivVoice on the main looper. Message 0 pauses the animation at progress
        // 1f, the same idle state setContent sets; any other value plays it.
        mHandler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                if (msg.what == 0) {
                    binding.ivVoice.pauseAnimation()
                    binding.ivVoice.progress = 1f
                } else {
                    binding.ivVoice.playAnimation()
                }
            }
        }
        // Initialization is asynchronous, so canSpeak stays false until this callback runs.
        // isLanguageAvailable returns a negative code for a missing or unsupported locale, and a
        // null tts is treated the same through -1.
        tts = TextToSpeech(context) { i ->
            if (i == TextToSpeech.SUCCESS) {
                val locale = context.resources.configuration.locales[0]
                val support = tts?.isLanguageAvailable(locale) ?: -1
                canSpeak = support >= 0
                if (canSpeak) {
                    tts?.setSpeechRate(0.9f)
                    tts?.language = locale
                }
            }
        }
        // Every end state (error, stop, done) sends 0 and only onStart sends 1, so the icon
        // animates from the start of an utterance until it ends.
        tts?.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
            override fun onError(utteranceId: String?) {
                Timber.tag("tts").d("onError: $utteranceId")
                mHandler?.sendEmptyMessage(0)
            }

            override fun onError(utteranceId: String?, errorCode: Int) {
                Timber.tag("tts").d("onError: $utteranceId, $errorCode")
                mHandler?.sendEmptyMessage(0)
            }

            override fun onStart(utteranceId: String?) {
                Timber.tag("tts").d("onStart: $utteranceId")
                mHandler?.sendEmptyMessage(1)
            }

            override fun onStop(utteranceId: String?, interrupted: Boolean) {
                Timber.tag("tts").d("onStop: $utteranceId, $interrupted")
                mHandler?.sendEmptyMessage(0)
            }

            override fun onDone(utteranceId: String?) {
                Timber.tag("tts").d("onDone: $utteranceId")
                mHandler?.sendEmptyMessage(0)
            }
        })
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clearing queued messages and nulling the handler keep pending or late callbacks from
        // touching the view after detach.
        mHandler?.removeCallbacksAndMessages(null)
        mHandler = null
        tts?.stop()
        // The field keeps the shut-down instance until the next attach replaces it with a new
        // engine.
        tts?.shutdown()
        canSpeak = false
    }

    /**
     * function1 handles a tap on the notification-permission banner and function2 a tap on the
     * location one. Every visible banner sets the temperature's top margin to 14dp and the hidden
     * state sets 7dp, so the temperature moves with the banner.
     */
    private fun setAlertContent(
        binding: LayoutCurrentWeatherBinding,
        forecast: WarningForecast?,
        launcher: ActivityResultLauncher<Intent>?,
        function1: (() -> Unit)?,
        function2: (() -> Unit)?,
    ) {
        // An active warning takes priority over both permission prompts; tapping it opens
        // WeatherAlertActivity through launcher, which does nothing when launcher is null, and
        // then notifies weatherConfig.
        if (forecast?.hasWarning == true) {
            binding.llAlert.visibility = View.VISIBLE
            (binding.tvTemperature.layoutParams as LayoutParams).setMargins(
                16.dpF().toInt(),
                14.dpF().toInt(),
                16.dpF().toInt(),
                0
            )
            val title = WeatherTextConvert.convertWarningText(forecast.type)
            binding.llAlert.setData(forecast.iconRes, title) {
                val intent = WeatherAlertActivity.createIntent(
                    context,
                    forecast,
                    OpenWeatherAlertReferrer.WEATHER
                )
                launcher?.launch(intent)
                WeatherGlobal.weatherConfig?.weatherPageEnterSecondPage()
            }
        } else {
            // From API 33 (TIRAMISU), notifications count as on only when POST_NOTIFICATIONS is
            // granted and notifications are enabled; below that, only the enabled setting matters.
            var start = false
            val context = context
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (ContextCompat.checkSelfPermission(
                        context,
                        Manifest.permission.POST_NOTIFICATIONS
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    start = NotificationManagerCompat.from(context).areNotificationsEnabled()
                }
            } else {
                start = NotificationManagerCompat.from(context).areNotificationsEnabled()
            }
            if (!start) {
                binding.llAlert.visibility = View.VISIBLE
                (binding.tvTemperature.layoutParams as LayoutParams).setMargins(
                    16.dpF().toInt(),
                    14.dpF().toInt(),
                    16.dpF().toInt(),
                    0
                )
                binding.llAlert.setData(
                    R.drawable.wic_warning_red,
                    context.getString(R.string.grant_notification_permission),
                    function1
                )
            } else {
                // Reached only when notifications are on; the banner is hidden only if location
                // permission is also held.
                if (LocationPermissions.hasLocationPermission(context)) {
                    binding.llAlert.visibility = View.GONE;
                    (binding.tvTemperature.layoutParams as LayoutParams).setMargins(
                        16.dpF().toInt(),
                        7.dpF().toInt(),
                        16.dpF().toInt(),
                        0
                    )
                } else {
                    binding.llAlert.visibility = View.VISIBLE
                    (binding.tvTemperature.layoutParams as LayoutParams).setMargins(
                        16.dpF().toInt(),
                        14.dpF().toInt(),
                        16.dpF().toInt(),
                        0
                    )
                    binding.llAlert.setData(
                        R.drawable.wic_warning_red,
                        context.getString(R.string.grant_location_permission),
                        function2
                    )
                }
            }
        }
    }

    /**
     * Rebuilds only the banner from the values saved by setContent. Called before setContent, it
     * skips the warning and takes the permission branches with null tap handlers.
     */
    fun refreshAlert(){
        setAlertContent(binding, forecast?.warningForecast, warningLauncher, notifyPermissionListener, locationPermissionListener )
    }

    fun setContent(
        forecast: WeatherForecast,
        warningLauncher: ActivityResultLauncher<Intent>,
        notifyPermissionListener: () -> Unit,
        locationPermissionListener: () -> Unit
    ) {
        val current = forecast.curFore
        // Requires at least one day forecast; an empty dayForecasts throws here before any field
        // is stored.
        val dailyForecast = forecast.dayForecasts[0]
        // Saved so refreshAlert can rebuild the banner without new arguments.
        this.forecast = forecast
        this.warningLauncher = warningLauncher
        this.notifyPermissionListener = notifyPermissionListener
        this.locationPermissionListener = locationPermissionListener
        val context = binding.ivWeather.context
        // 天气图标
        binding.ivWeather.setImageResource(
            WeatherIconConvert.convertForecastAssets(
                current.forecastNumber,
                current.isLight()
            )
        )
        // 在 AndroidManifest 中设置 android:debuggable=“true”，在长按天气图标时显示天气编号
        if ((this.context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            // Only debuggable builds get the long click that toasts the current forecast number.
            binding.ivWeather.setOnLongClickListener { onForecastNumberLongClick(current, it) }
        }
        // 当前温度
        binding.tvTemperature.text = current.showCurrentTemperature()
        // 当前温度单位
        binding.tvTemperatureUnit.text = current.showTempUnit()
        // 体感温度
        binding.tvFeelslike.text =
            context.getString(R.string.feelslikeWithVal)
                .replace("%s", current.showFeelTemperature())
        // 上次刷新时间
        binding.tvLastUpdateTime.text = calculateLastUpdateTime(forecast)
        // 最高温度
        binding.tvTemperatureHigh.text = dailyForecast.showHighTemp()
        // 最低温度
        binding.tvTemperatureLow.text = dailyForecast.showLowTemp()
        // 天气描述
        val weatherDescribe = WeatherTextConvert.convert(current.forecastNumber)
        binding.tvWeather.text = weatherDescribe
        // 降水概率；如 40%
        binding.tvRainProbability.text =
            context.getString(R.string.rainProbability)
                .replace("%s", "${dailyForecast.probabilityOfPrecipitation}%")
        // 体感温度放到天气描述下方
        val constraintSet = ConstraintSet()
        // Re-anchors the top of tv_feelslike to the bottom of tv_weather on each call; clearing
        // the old TOP constraint first leaves only this one, so repeated calls give the same
        // layout.
        constraintSet.clone(binding.root as ConstraintLayout)
        constraintSet.clear(R.id.tv_feelslike, ConstraintSet.TOP)
        constraintSet.connect(R.id.tv_feelslike, ConstraintSet.TOP, R.id.tv_weather, ConstraintSet.BOTTOM)
        constraintSet.applyTo(binding.root as ConstraintLayout)
        // Set after applyTo, so the 6dp top margin and the 12sp text size are the final values on
        // each call.
        val feelslikeParams = binding.tvFeelslike.layoutParams as LayoutParams
        feelslikeParams.topMargin = 6.dpF().toInt()
        binding.tvFeelslike.layoutParams = feelslikeParams
        binding.tvFeelslike.textSize = 12f
        // 预警
        setAlertContent(
            binding,
            forecast.warningForecast,
            warningLauncher,
            notifyPermissionListener,
            locationPermissionListener,
        )
        // Starts the icon at its end frame, the idle state that message 0 restores.
        binding.ivVoice.progress = 1f
        binding.ivVoice.repeatCount
        // The listener captures this call's forecast, description and day forecast; a later
        // setContent replaces it.
        binding.ivVoice.setOnClickListener {
            onVoiceButtonClick(
                this,
                forecast,
                weatherDescribe,
                dailyForecast,
                it
            )
        }

    }

    /**
     * Returns false for a null forecast without touching the text. Otherwise it refreshes the
     * label and returns true when more than one hour (3,600,000 ms) has passed since updateTime:
     * 3,600,001 ms gives true and exactly 3,600,000 gives false.
     */
    fun setLastUpdateTime(forecast: WeatherForecast?): Boolean {
        forecast ?: return false
        binding.tvLastUpdateTime.text = calculateLastUpdateTime(forecast)
        return System.currentTimeMillis() - forecast.updateTime > 3600000L
    }


}
