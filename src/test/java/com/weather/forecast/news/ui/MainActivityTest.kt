/*
 * Launches MainActivity through App's cold start, the first run's consent and city pick, later
 * runs with the launch ad, a launch ad with no fill, and notification content intents. idle(n)
 * advances the main looper in 250 ms steps while background threads run in real time, so
 * asynchronous work can finish between steps. The first-run test talks to the StubServer on port
 * 8790. tearDown clears the AppLovinSdk no-fill switch that one test sets.
 */
package com.weather.forecast.news.ui

import com.weather.forecast.news.idleMillis
import com.weather.forecast.news.findShown
import com.weather.forecast.news.online
import com.weather.forecast.news.tapAwayLocationGuide
import com.weather.forecast.news.waitUntil
import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import app.core.AnalyticsProvider
import app.core.InterstitialAdManager
import app.core.createContentIntent
import com.applovin.sdk.AppLovinSdk
import com.renrafen.lib.statistical.privacy.PrivacyManager
import com.renrafen.lib.weather.model.WarningForecast
import com.renrafen.lib.weather.ui.daily.DailyDetailActivity
import com.renrafen.lib.weather.ui.hourly.HourlyDetailActivity
import com.renrafen.lib.weather.ui.current.alert.WeatherAlertActivity
import com.renrafen.lib.weather.util.WeatherGlobal
import com.weather.forecast.news.App
import com.weather.forecast.news.R
import com.weather.forecast.news.completedFirstRun
import com.weather.forecast.news.push.base.PushConfig
import com.weather.forecast.news.ui.location.EditLocationAdapter
import com.weather.forecast.news.ui.location.EditLocationsActivity
import com.weather.forecast.news.ui.weather.WeatherFragment
import com.weather.forecast.news.ui.news.summary.NewsSummaryActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runners.MethodSorters
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.StubServer

/** The start: App's init, the first run's consent, later runs' main screen, the launch ad, push routing. */
// By name: the placeholder launch ad is asked for before the other launches of this sandbox.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    private val app = ApplicationProvider.getApplicationContext<App>()

    @After
    fun tearDown() {
        // Cleared after each test, so a test that sets it does not stop the launch ad in the next
        // one.
        AppLovinSdk.stubNoFill = false
    }

    /**
     * idle(2), for example, runs 2000 / 250 = 8 looper steps of 250 ms, each followed by 20 ms of
     * real sleep.
     */
    private fun idle(seconds: Int) = idleMillis(seconds * 1000L)

    /**
     * Grants notifications, then marks the first run done through the shared helper, so later
     * starts skip the quick start.
     */
    private fun completedFirstRun() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        completedFirstRun(app)
    }

    /**
     * Creates, starts and resumes MainActivity with an optional intent, then idles one second.
     */
    private fun start(intent: Intent? = null): Activity {
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        idle(1)
        return activity
    }

    /**
     * Only MainActivity may be passed in; any other activity makes the cast fail.
     */
    private fun tag(activity: Activity, tag: String) =
        (activity as MainActivity).supportFragmentManager.findFragmentByTag(tag)

    @Test
    fun coldStartRunsTheInitModules() {
        // The weather library's hooks must point at the app's own objects after App's init.
        assertSame(InterstitialAdManager, WeatherGlobal.iInsertAd)
        assertSame(AnalyticsProvider.getAppState(), WeatherGlobal.appLifecycle)
        assertNotNull(WeatherGlobal.weatherConfig)
        // The push module made its notification channels.
        val channels = (app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).notificationChannels
        // Exactly 12 channels are expected, so adding or removing a channel changes this count.
        assertEquals(12, channels.size)
        // WorkManager starts on demand from App's configuration.
        assertNotNull(WorkManager.getInstance(app))
        // The lifecycle callbacks see activities: the app is in the foreground while one is started.
        start()
        // One started activity moves the app state out of background.
        assertTrue(!AnalyticsProvider.getAppState().isAppInBackground())
    }

    @Test
    fun firstRunOnlineGoesThroughConsentAndACityToTheMainScreenAndItsDetails() = StubServer.start(8790).use {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Notifications are granted and the network reports internet access before the first
        // start.
        online(app)
        val activity = start() as MainActivity
        val quickStart = tag(activity, "quick_start_fragment")!!
        val privacy = quickStart.childFragmentManager.findFragmentByTag("privacy_fragment")!!
        assertTrue(privacy.isVisible)
        // Back on the privacy step leads to the PrivacyFragmentDialog, which the cast below needs
        // to exist before it is dismissed.
        activity.onBackPressedDispatcher.onBackPressed()
        idle(1)
        (privacy.childFragmentManager.findFragmentByTag("PrivacyFragmentDialog") as DialogFragment).dismiss()
        idle(1)
        privacy.requireView().findViewById<View>(R.id.privacy_start_btn)!!.performClick()
        idle(1)
        // The start button records consent and moves the quick start on to the location editor.
        assertTrue(PrivacyManager.getInstance().isUserAgreeAuthorizeDataCollection(app))
        assertNotNull(quickStart.childFragmentManager.findFragmentByTag("edit_location_fragment"))

        // The location guide is tapped away and a searched city is picked; the first ad's wait ends and takes
        // its spinner with it.
        val rows = activity.findViewById<RecyclerView>(R.id.edit_location_list_rv)!!
        // The first visible row holder whose name starts with Manila, or null.
        fun city() = (0 until rows.childCount).map { rows.getChildViewHolder(rows.getChildAt(it)) }
            .firstOrNull { it is EditLocationAdapter.LocationViewHolder && it.binding.nameText.text.startsWith("Manila") }
        waitUntil { rows.childCount > 1 }
        tapAwayLocationGuide(activity)
        // Sets the query and fires IME done, as the keyboard's action key does, to start the
        // search.
        activity.findViewById<TextView>(R.id.edit_location_et)!!.apply { text = "manila" }.onEditorAction(EditorInfo.IME_ACTION_DONE)
        waitUntil { city() != null }
        // Kept to compare with the tab's city name, which must be a prefix of the row's text, such
        // as "Manila" for a row "Manila, Philippines".
        val picked = (city() as EditLocationAdapter.LocationViewHolder).binding.nameText.text.toString()
        city()!!.itemView.performClick()
        var weather: WeatherFragment? = null
        // Polls until the Weather tab exists under main_fragment and has a forecast.
        waitUntil {
            weather = tag(activity, "main_fragment")?.childFragmentManager?.fragments?.firstOrNull { it is WeatherFragment } as WeatherFragment?
            weather?.forecast != null
        }
        assertTrue(weather!!.isVisible)
        val shown = weather!!.binding.tvLocation.text.toString()
        assertTrue(shown.isNotEmpty() && picked.startsWith(shown))
        // No dialog may still be showing over the tab.
        assertFalse(ShadowDialog.getShownDialogs().any { it.isShowing })
        // Nothing is left over the tab: one tap on the city name opens the editor.
        val at = IntArray(2).also { weather!!.binding.tvLocation.getLocationInWindow(it) }
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + 1f, at[1] + 1f, 0))
        }
        idle(1)
        // The editor is started for a result.
        assertEquals(EditLocationsActivity::class.java.name, shadowOf(activity).nextStartedActivityForResult.intent.component!!.className)

        // The daily and hourly details open from the tab.
        for ((card, detail) in listOf(weather!!.binding.dailyForecastView to DailyDetailActivity::class.java,
                weather!!.binding.hourlyForecastView to HourlyDetailActivity::class.java)) {
            // Each card starts its detail screen for a result, and the intent is replayed so that
            // the detail activity must set up without throwing.
            card.performClick()
            val intent = shadowOf(activity).nextStartedActivityForResult.intent
            assertEquals(detail.name, intent.component!!.className)
            Robolectric.buildActivity(detail, intent).setup()
            idle(1)
        }
    }

    @Test
    fun laterRunShowsTheLaunchAdThenTheMainScreenWithThreeTabs() {
        completedFirstRun()
        val activity = start()
        // On a later run, three seconds bring the launch ad up in place of the quick start.
        idle(3)
        assertNull(tag(activity, "quick_start_fragment"))
        assertNotNull(findShown(activity.window.decorView, "Ad"))
        // Closing the ad must lead to main_fragment with the Weather page visible.
        findShown(activity.window.decorView, "Close")!!.performClick()
        idle(2)
        val main = tag(activity, "main_fragment")!!
        assertTrue(main.childFragmentManager.findFragmentByTag("weather_fragment")!!.isVisible)
        // Visits News, Mine and back to Weather; each tap must make its page visible, and the page
        // name serves as the assertion message.
        for ((item, page) in listOf(R.id.action_news to "news_fragment", R.id.action_mine to "mine_fragment", R.id.action_weather to "weather_fragment")) {
            activity.findViewById<View>(item)!!.performClick()
            idle(1)
            assertTrue(page, main.childFragmentManager.findFragmentByTag(page)!!.isVisible)
        }
    }

    @Test
    fun launchAdWithNoFillLeadsToTheMainScreen() {
        // With no fill the ad never shows, and after two seconds the main screen is there.
        AppLovinSdk.stubNoFill = true
        completedFirstRun()
        val activity = start()
        idle(2)
        assertNull(findShown(activity.window.decorView, "Ad"))
        assertNotNull(tag(activity, "main_fragment"))
    }

    @Test
    fun pushIntentsOpenTheScreensTheyName() {
        completedFirstRun()
        val config = PushConfig.defaultConfigs.first { it.type == "weather_alert" }
        // Starts MainActivity with the intent the PendingIntent wraps, closes the launch ad if it
        // shows, and returns the next activity MainActivity started.
        fun routed(intent: android.app.PendingIntent): Intent {
            val activity = start(shadowOf(intent).savedIntent)
            idle(3)
            findShown(activity.window.decorView, "Close")?.performClick()
            idle(3)
            return shadowOf(activity).nextStartedActivity
        }
        // Id 42 with a news id must route to the news summary with that id as an extra, even
        // though the weather alert config is passed.
        val news = routed(createContentIntent(app, 42, config, newsId = "n42"))
        assertEquals(NewsSummaryActivity::class.java.name, news.component!!.className)
        assertEquals("n42", news.getStringExtra("extra_key_news_id"))
        // Given a warning forecast, the same config must route to the alert screen.
        val alert = routed(createContentIntent(app, 10003, config, warningForecast = WarningForecast(type = "Flood")))
        assertEquals(WeatherAlertActivity::class.java.name, alert.component!!.className)
    }
}
