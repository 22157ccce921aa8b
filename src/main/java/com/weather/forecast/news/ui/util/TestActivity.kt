package com.weather.forecast.news.ui.util

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import app.core.AnalyticsProvider
import core.AppLog
import core.CoroutineHelper
import app.core.ExitNewsTask
import core.ForecastAqiLambda
import core.ForecastSunsetLambda
import core.ForecastTemperatureLambda
import core.ForecastUvLambda
import core.ForecastVisibilityLambda
import core.ForecastWindLambda
import core.JsonParser
import app.core.PushTestCoroutine
import app.core.PushTestLambda
import app.core.PushTestLambda2
import app.core.PushTestLambda3
import app.core.SendWeatherAlertTestPush
import app.core.UnlockNewsLambda
import app.core.UpdateNowTimeTask
import core.applyBottomInsets
import core.applyTopInsets
import com.google.firebase.messaging.FirebaseMessaging
import com.weather.forecast.news.R
import com.weather.forecast.news.push.base.PushConfig
import weather.forecast.base.BaseActivity

/**
 * Each handler takes a View so it fits the android:onClick signature. The push handlers all check
 * notification permission first and stop without launching anything when it is missing.
 */
class TestActivity : BaseActivity() {
    val scope = AnalyticsProvider.createScope()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_test)

        // Both top and bottom insets go on rootView, so content clears the system bars at both
        // edges.
        findViewById<View>(R.id.rootView).apply {
            applyTopInsets(this)
            applyBottomInsets(this)
        }
        CoroutineHelper.launch(scope, null, null, UpdateNowTimeTask(this, null), 3)

    }

    /**
     * POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU). Below that this
     * always returns true. It never requests the permission; on a denial it only shows a short
     * toast and returns false.
     */
    fun checkNotificationPermission(): Boolean {
        return (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.POST_NOTIFICATIONS
        ) == PackageManager.PERMISSION_GRANTED
                ).also {
            if (!it) {
                Toast.makeText(this, "没开通知", Toast.LENGTH_SHORT).show()
            }
        }
    }

    fun morningWeather(view: View) {
        if (!checkNotificationPermission()) return
        CoroutineHelper.launch(scope, null, null, PushTestLambda2(2, null), 3)
    }

    fun eveningWeather(view: View) {
        if (!checkNotificationPermission()) return
        CoroutineHelper.launch(scope, null, null, PushTestLambda(2, null), 3)
    }

    fun weatherChange(view: View) {
        if (!checkNotificationPermission()) return
        CoroutineHelper.launch(scope, null, null, PushTestLambda3(2, null), 3)
    }

    fun weatherWarning(view: View) {
        if (!checkNotificationPermission()) return
        CoroutineHelper.launch(scope, null, null, SendWeatherAlertTestPush(2, null), 3)
    }

    fun forecastTemperature(view: View) {
        if (!checkNotificationPermission()) return
        CoroutineHelper.launch(scope, null, null, ForecastTemperatureLambda(2, null), 3)
    }

    fun forecastAqi(view: View) {
        if (!checkNotificationPermission()) return
        CoroutineHelper.launch(scope, null, null, ForecastAqiLambda(2, null), 3)
    }

    fun forecastUv(view: View) {
        if (!checkNotificationPermission()) return
        CoroutineHelper.launch(scope, null, null, ForecastUvLambda(2, null), 3)
    }

    fun forecastSunset(view: View) {
        if (!checkNotificationPermission()) return
        CoroutineHelper.launch(scope, null, null, PushTestCoroutine(2, null), 3)
    }

    fun forecastVisibility(view: View) {
        if (!checkNotificationPermission()) return
        CoroutineHelper.launch(scope, null, null, ForecastVisibilityLambda(2, null), 3)
    }

    fun forecastWind(view: View) {
        if (!checkNotificationPermission()) return
        CoroutineHelper.launch(scope, null, null, ForecastWindLambda(2, null), 3)
    }

    fun unlockNewsPush(view: View) {
        if (!checkNotificationPermission()) return
        CoroutineHelper.launch(scope, null, null, UnlockNewsLambda(2, null), 3)
    }

    fun exitNewsPush(view: View) {
        if (!checkNotificationPermission()) return
        CoroutineHelper.launch(scope, null, null, ExitNewsTask(2, null), 3)
    }

    fun createPushConfigJson(view: View) {
        // PushConfig.defaultConfigs goes to JSON under the "pushConfigJson" log tag. Nothing is
        // stored or sent.
        val json = JsonParser().toJson(PushConfig.defaultConfigs)
        val logger = AppLog.logger
        logger.tag("pushConfigJson")
        logger.log(json)
    }

    fun deleteToken(view: View) {
        // deleteToken returns a Task that isn't observed here, so a failed deletion goes
        // unreported.
        FirebaseMessaging.getInstance().deleteToken()
    }
}
