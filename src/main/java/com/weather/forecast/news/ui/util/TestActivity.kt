/*
 * Runs a test screen whose button handlers fire sample notifications and other push actions.
 * onCreate applies window insets and starts a time-update task in the activity's MainScope. Most
 * handlers first check notification permission and then launch their push routine in that same
 * scope, which onDestroy cancels. The last two handlers skip the check: one logs the default push
 * config as JSON, and the other deletes the Firebase Messaging token.
 */
package com.weather.forecast.news.ui.util

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import app.core.ExitNewsTask
import app.core.PushTestCoroutine
import app.core.PushTestLambda
import app.core.PushTestLambda3
import app.core.SendWeatherAlertTestPush
import app.core.UpdateNowTimeTask
import app.core.aqiPush
import app.core.applyBottomInsets
import app.core.applyTopInsets
import app.core.sendTestPush
import app.core.temperaturePush
import app.core.unlockNewsPushTask
import app.core.uvPush
import app.core.visibilityPush
import app.core.windPush
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.weather.forecast.news.R
import com.weather.forecast.news.push.base.PushConfig
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import timber.log.Timber
import weather.forecast.base.BaseActivity

class TestActivity : BaseActivity() {
    /**
     * This scope runs on the main dispatcher and is shared by every launch in this activity.
     */
    val scope = MainScope()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_test)

        // The !! makes a layout without rootView crash here instead of skipping the insets.
        findViewById<View>(R.id.rootView)!!.apply {
            applyTopInsets()
            applyBottomInsets()
        }
        scope.launch { UpdateNowTimeTask(this@TestActivity).update() }

    }

    override fun onDestroy() {
        // Cancelling before super stops pending push jobs from outliving the activity.
        scope.cancel()
        super.onDestroy()
    }

    /**
     * Below API 33 this returns true, because POST_NOTIFICATIONS is not a runtime permission
     * there. On API 33 and above it returns true only if the permission is granted. A false result
     * shows a short toast, and the permission is never requested.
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

    /**
     * The unused View parameter matches the signature Android requires for handlers named in a
     * layout's android:onClick.
     */
    fun morningWeather(view: View) {
        if (!checkNotificationPermission()) return
        scope.launch { sendTestPush() }
    }

    fun eveningWeather(view: View) {
        if (!checkNotificationPermission()) return
        scope.launch { PushTestLambda.pushTestLambda() }
    }

    fun weatherChange(view: View) {
        if (!checkNotificationPermission()) return
        scope.launch { PushTestLambda3().run() }
    }

    fun weatherWarning(view: View) {
        if (!checkNotificationPermission()) return
        scope.launch { SendWeatherAlertTestPush().run() }
    }

    fun forecastTemperature(view: View) {
        if (!checkNotificationPermission()) return
        scope.launch { temperaturePush() }
    }

    fun forecastAqi(view: View) {
        if (!checkNotificationPermission()) return
        scope.launch { aqiPush() }
    }

    fun forecastUv(view: View) {
        if (!checkNotificationPermission()) return
        scope.launch { uvPush() }
    }

    fun forecastSunset(view: View) {
        if (!checkNotificationPermission()) return
        scope.launch { PushTestCoroutine().run() }
    }

    fun forecastVisibility(view: View) {
        if (!checkNotificationPermission()) return
        scope.launch { visibilityPush() }
    }

    fun forecastWind(view: View) {
        if (!checkNotificationPermission()) return
        scope.launch { windPush() }
    }

    fun unlockNewsPush(view: View) {
        if (!checkNotificationPermission()) return
        // unlockNewsPushTask() runs at click time, and its result is passed as the coroutine
        // block. The other handlers instead call their task inside the lambda.
        scope.launch(block = unlockNewsPushTask())
    }

    fun exitNewsPush(view: View) {
        if (!checkNotificationPermission()) return
        scope.launch { ExitNewsTask().run() }
    }

    fun createPushConfigJson(view: View) {
        // Uses a default Gson and logs at debug level under the tag pushConfigJson. No permission
        // check is needed because nothing is posted.
        val json = Gson().toJson(PushConfig.defaultConfigs)
        Timber.tag("pushConfigJson").d(json)
    }

    fun deleteToken(view: View) {
        // The returned Task is not observed, so success or failure goes unreported here.
        FirebaseMessaging.getInstance().deleteToken()
    }
}
