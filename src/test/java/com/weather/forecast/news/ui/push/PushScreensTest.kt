/*
 * Robolectric tests cover two screens opened by a push: the lock-screen weather alert and the
 * weather report. Each test builds its intent with a push id and calls putPushBundle with one of
 * PushConfig.defaultConfigs, then creates the activity straight from that intent. The alert test
 * checks the lock-screen flag, the warning's texts and the tap through to WeatherAlertActivity; a
 * second test shows the alert closing when its intent has no warning. The report test first
 * fetches real data from a StubServer. It then checks the card and shows that speech works only
 * after the TextToSpeech engine reports SUCCESS.
 */
package com.weather.forecast.news.ui.push

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.view.WindowManager
import androidx.test.core.app.ApplicationProvider
import app.core.AnalyticsProvider
import app.core.LocationSuccess
import app.core.putPushBundle
import com.renrafen.lib.weather.R
import com.renrafen.lib.weather.model.WarningForecast
import com.renrafen.lib.weather.ui.current.alert.WeatherAlertActivity
import com.renrafen.lib.weather.util.WeatherTextConvert
import com.weather.forecast.news.push.base.PushConfig
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.ShadowToast
import server.StubServer

/** The push screens: the lock-screen weather alert and the weather report. */
@RunWith(RobolectricTestRunner::class)
class PushScreensTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun theLockScreenAlertShowsThePushedWarningAndOpensItsDetails() {
        // first { } throws if no default config has this type, which fails the test before any
        // screen is built.
        val config = PushConfig.defaultConfigs.first { it.type == "weather_alert" }
        val warning = WarningForecast(type = "Flood", grade = "R", attr = "National Weather Service",
            startTime = "2026-12-16 10:00", endTime = "2026-12-17 06:00")
        // The full-screen intent a weather alert push carries: its id and push bundle.
        val intent = Intent(app, FsiAlertActivity::class.java).putExtra("extra_push_id", 10003)
        // The warning goes in the second data slot; the report test passes its forecast in the
        // last slot instead.
        putPushBundle(intent, config, warning, null, null, null)
        val activity = Robolectric.buildActivity(FsiAlertActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        // In Kotlin the infix and binds tighter than !=, so this tests the masked bit: the window
        // must be allowed to show over the lock screen.
        assertTrue(activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED != 0)
        assertEquals(WeatherTextConvert.convertWarningText("Flood"), activity.binding.tvAlertTitle.text.toString())
        // A grade of "R" must show the red flag warning label.
        assertEquals(app.getString(R.string.redFlagWarning), activity.binding.tvAlertLevel.text.toString())
        assertEquals("National Weather Service", activity.binding.tvAgency.text.toString())

        activity.binding.tvDetail.performClick()
        val detail = shadowOf(activity).nextStartedActivity
        assertEquals(WeatherAlertActivity::class.java.name, detail.component!!.className)
        // The detail tap both starts the alert details screen and finishes the lock-screen alert.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theAlertClosesAtOnceWithoutAWarning() {
        val intent = Intent(app, FsiAlertActivity::class.java)
        val activity = Robolectric.buildActivity(FsiAlertActivity::class.java, intent).setup().get()
        // The intent has neither a push bundle nor a warning, so the activity finishes during
        // setup.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theWeatherReportShowsTodayAndReadsItAloudOnceTheEngineIsReady() {
        // Today's weather the server computes for the located city, as the weather_today push carries it.
        val forecast = StubServer.start(8790).use {
            runBlocking {
                // The cast fails the test if the location cannot be resolved.
                val location = (AnalyticsProvider.locationRepository.resolveCurrentLocation(allowIp = true, force = true) as LocationSuccess).value
                AnalyticsProvider.weatherRepository.getCurrentWeather(location.lat, location.lng, location.cityName.orEmpty())
            }
        }
        val config = PushConfig.defaultConfigs.first { it.type == "weather_today" }
        val intent = Intent(app, WeatherReportActivity::class.java).putExtra("extra_push_id", 10005)
        putPushBundle(intent, config, null, null, null, forecast)
        val activity = Robolectric.buildActivity(WeatherReportActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val card = activity.binding.layoutTop
        assertEquals(app.getString(R.string.today), card.tvType.text.toString())
        assertEquals(forecast.cityName, card.tvDateAndAddress.text.toString())
        assertEquals(forecast.dayForecasts[0].showHighLowTemp(), card.tvLowHighTemp.text.toString())

        // The activity's engine is the last one Robolectric recorded; the test calls its init
        // listener by hand to choose when it becomes ready.
        val tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        // Until the engine reports SUCCESS the voice button only says it can't speak.
        card.ivVoice.performClick()
        assertEquals(app.getString(R.string.tts_error), ShadowToast.getTextOfLatestToast())
        tts.onInitListener.onInit(TextToSpeech.SUCCESS)
        card.ivVoice.performClick()
        // Once the engine is ready, the spoken text must begin with the city's name.
        assertTrue(tts.lastSpokenText!!.startsWith("Today in ${forecast.cityName}:"))
    }
}
