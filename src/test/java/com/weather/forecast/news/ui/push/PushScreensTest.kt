package com.weather.forecast.news.ui.push

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.WindowManager
import androidx.test.core.app.ApplicationProvider
import app.core.putPushBundle
import com.renrafen.lib.weather.R
import com.renrafen.lib.weather.model.WarningForecast
import com.renrafen.lib.weather.ui.current.alert.WeatherAlertActivity
import com.renrafen.lib.weather.util.WeatherTextConvert
import com.weather.forecast.news.push.base.PushConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The push screens: the lock-screen weather alert. */
@RunWith(RobolectricTestRunner::class)
class PushScreensTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun theLockScreenAlertShowsThePushedWarningAndOpensItsDetails() {
        val config = PushConfig.defaultConfigs.first { it.type == "weather_alert" }
        val warning = WarningForecast(type = "Flood", grade = "R", attr = "National Weather Service",
            startTime = "2026-12-16 10:00", endTime = "2026-12-17 06:00")
        // The full-screen intent a weather alert push carries: its id and push bundle.
        val intent = Intent(app, FsiAlertActivity::class.java).putExtra("extra_push_id", 10003)
        putPushBundle(intent, config, warning, null, null, null)
        val activity = Robolectric.buildActivity(FsiAlertActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED != 0)
        assertEquals(WeatherTextConvert.convertWarningText("Flood"), activity.binding.tvAlertTitle.text.toString())
        assertEquals(app.getString(R.string.redFlagWarning), activity.binding.tvAlertLevel.text.toString())
        assertEquals("National Weather Service", activity.binding.tvAgency.text.toString())

        activity.binding.tvDetail.performClick()
        val detail = shadowOf(activity).nextStartedActivity
        assertEquals(WeatherAlertActivity::class.java.name, detail.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theAlertClosesAtOnceWithoutAWarning() {
        val intent = Intent(app, FsiAlertActivity::class.java)
        val activity = Robolectric.buildActivity(FsiAlertActivity::class.java, intent).setup().get()
        assertTrue(activity.isFinishing)
    }
}
