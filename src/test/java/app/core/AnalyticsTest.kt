package app.core

import com.weather.forecast.news.waitUntil
import com.weather.forecast.news.findShown
import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import cn.thinkingdata.android.ThinkingAnalyticsSDK
import com.adjust.sdk.Adjust
import com.appsflyer.AppsFlyerLib
import com.facebook.FacebookSdk
import com.facebook.LoggingBehavior
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.renrafen.lib.weather.net.WeatherApi
import com.renrafen.lib.weather.util.WeatherSP
import com.weather.forecast.news.App
import com.weather.forecast.news.completedFirstRun
import com.weather.forecast.news.offMain
import com.weather.forecast.news.ui.MainActivity
import com.weather.forecast.news.ui.location.EditLocationsActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import com.sun.net.httpserver.HttpServer
import server.StubServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.time.Duration

/** Events and app-lifecycle reports through the app's one tracker, crash reports and crash logs. */
@RunWith(RobolectricTestRunner::class)
class AnalyticsTest {

    private val app = ApplicationProvider.getApplicationContext<App>()

    @Before
    fun setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        ThinkingAnalyticsSDK.events.clear()
        FirebaseCrashlytics.recorded.clear()
    }

    private fun events(name: String): List<JSONObject> =
        synchronized(ThinkingAnalyticsSDK.events) { ThinkingAnalyticsSDK.events.filter { it.first == name }.map { it.second } }

    @Test
    fun screenEventsGoThroughTheTrackerToThinkingData() {
        // The city was located on the first run (by IP, through the server).
        StubServer.start(8790).use {
            offMain {
                val located = AnalyticsProvider.locationRepository.resolveCurrentLocation(allowIp = true, force = true)
                AnalyticsProvider.userRepository().saveLocation((located as LocationSuccess).value, "auto")
            }
        }
        completedFirstRun(app)
        ThinkingAnalyticsSDK.events.clear()
        // Now the weather host answers every request with an error.
        val failing = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 8790), 0)
        failing.createContext("/") { it.sendResponseHeaders(503, -1); it.close() }
        failing.start()
        try {
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
            waitUntil { findShown(activity.window.decorView, "Close") != null }
            findShown(activity.window.decorView, "Close")!!.performClick()
            waitUntil { events("api_request_error").isNotEmpty() }
        } finally {
            failing.stop(0)
        }
        assertEquals("icon", events("app_open").single().getString("from"))
        assertEquals(1, events("tab_weather_pv").size)
        assertEquals(WeatherApi.weatherUrl, events("api_request").first().getString("url"))
        val error = events("api_request_error").first()
        assertEquals(WeatherApi.weatherUrl, error.getString("url"))
        assertTrue(error.getString("result").endsWith("code=503"))
        assertTrue(error.getString("app_stand").isNotEmpty())
        // Consent was given, so ThinkingData's events carry the advertising id.
        assertTrue(error.getString("u_ad").isNotEmpty())
    }

    @Test
    fun foregroundTimeAndAppOpensFollowTheLifecycle() {
        // What the last run's live-time loop left.
        val prefs = ForegroundServicePrefs()
        val start = System.currentTimeMillis()
        prefs.foregroundServiceLiveLastTimeMillis = start - 100_000
        prefs.foregroundServiceLiveWholeTime = 90_500
        prefs.foregroundServiceRealLiveWholeTime = 60_000
        prefs.foregroundServiceSleepTime = 30_500
        completedFirstRun(app)
        val live = events("foreground_service_live").single()
        assertTrue(live.getString("live_time_interval").toLong() >= 100)
        assertEquals(listOf("90", "60", "30"), listOf("live_whole_time", "live_real_time", "live_sleep_time").map { live.getString(it) })
        // The counters start again for this run.
        assertEquals(0L, prefs.foregroundServiceRealLiveWholeTime)
        assertTrue(prefs.foregroundServiceLiveLastTimeMillis >= start)

        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        waitUntil { findShown(controller.get().window.decorView, "Close") != null }
        findShown(controller.get().window.decorView, "Close")!!.performClick()
        waitUntil { controller.get().supportFragmentManager.findFragmentByTag("main_fragment") != null }
        val opens = WeatherSP.getLong("app_open_times", 0)
        val state = AnalyticsProvider.getAppState()
        controller.pause().stop()
        assertTrue(state.isAppInBackground() && state.isAppScreenOnBackground())
        // Back from the background with the main screen there: one more app open.
        controller.restart().resume()
        assertFalse(state.isAppInBackground() || state.isAppScreenOnBackground())
        assertEquals(opens + 1, WeatherSP.getLong("app_open_times", 0))
    }

    @Test
    fun caughtExceptionsGoToCrashlyticsAndCrashesToTheCrashLog() {
        completedFirstRun(app)
        // A screen opened with a referrer it doesn't know reports that and falls back to the Mine tab.
        val intent = Intent(app, EditLocationsActivity::class.java).putExtra("com.weather.forecast.news.referrer", "DESKTOP")
        Robolectric.buildActivity(EditLocationsActivity::class.java, intent).setup()
        assertTrue(FirebaseCrashlytics.recorded.single() is IllegalArgumentException)

        // An uncaught exception on any thread is written to files/crash.
        Thread { throw IllegalStateException("crash for the log") }.apply { start(); join() }
        val dir = File(app.filesDir, "crash")
        // The file is made first, then written.
        waitUntil { dir.listFiles()?.singleOrNull()?.readText()?.isNotEmpty() == true }
        val log = dir.listFiles()!!.single()
        assertTrue(log.name.endsWith(".txt"))
        assertTrue(log.readText().startsWith("java.lang.IllegalStateException: crash for the log"))
    }

    @Test
    fun eventSendTaskGoesToAdjustAppsFlyerAndFacebook() {
        // What the Facebook SDK's init provider does with the manifest's app id on a device.
        FacebookSdk.setApplicationId("1234567890")
        FacebookSdk.setClientToken("token")
        @Suppress("DEPRECATION")
        FacebookSdk.sdkInitialize(app)
        FacebookSdk.setIsDebugEnabled(true)
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS)
        EventSendTask("adj_token", "ad_value_uac", Bundle().apply { putString("currency", "USD") }, 0.25).run()
        // Without an Adjust event name only the bundle's platforms get it.
        EventSendTask("", "ad_value_other", null, 0.0).run()

        assertEquals(listOf("adj_token"), Adjust.trackedEvents.map { it.eventToken })
        assertEquals(listOf("ad_value_uac"), AppsFlyerLib.loggedEvents.map { it.first })
        // Facebook gets only the event with a bundle, with its value (the SDK's debug log shows what it queued).
        val created = ShadowLog.getLogs().map { it.msg }.filter { it.startsWith("Created app event") }
        val event = JSONObject(created.single().substringAfter("'").substringBeforeLast("'"))
        assertEquals("ad_value_uac", event.getString("_eventName"))
        assertEquals("USD", event.getString("currency"))
        assertEquals(0.25, event.getDouble("_valueToSum"), 0.0)
    }
}
