/*
 * Opens `HourlyDetailActivity` with hourly forecasts fetched from the stub server and compares the
 * screen against two referrers. `NOTI_UV` fills both lists, shows the rain card only when the data
 * has rain, scrolls to the detail section and adds a close button. `CARD_HOURLY` leaves only back
 * and the title in the toolbar and keeps the scroll at the top. `hours` closes its server before
 * the activity starts, so the screen relies only on the list in its intent. `open` then idles the
 * main looper for a second so that layout and any posted scroll have run.
 */
package com.renrafen.lib.weather.ui.hourly

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.renrafen.lib.statistical.privacy.PrivacyManager
import com.renrafen.lib.weather.R
import com.renrafen.lib.weather.model.HourForecast
import com.renrafen.lib.weather.repo.WeatherRepository
import com.renrafen.lib.weather.util.OpenHourlyDetailReferrer
import com.weather.forecast.news.App
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StubServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HourlyDetailTest {
    /**
     * `App` instance used both for the consent setup and to build the intents.
     */
    private val app = ApplicationProvider.getApplicationContext<App>()

    @Before
    fun startAfterConsent() {
        PrivacyManager.getInstance().setUserAgreeAuthorizeDataCollection(app, true)
        app.registerModules(app, true)
    }

    /**
     * Starts its own server and closes it after the single fetch, so each test leaves port 8790
     * free.
     */
    private fun hours() = StubServer.start(8790).use {
        runBlocking { WeatherRepository().getCurrentWeather("1.35", "103.82", isByActivity = true) }.hourForecasts
    }

    /**
     * The one-second idle gives the posted scroll and layout time to run; reading `scrollY`
     * earlier could still give 0.
     */
    private fun open(hours: List<HourForecast>, referrer: OpenHourlyDetailReferrer) = Robolectric.buildActivity(
        HourlyDetailActivity::class.java, HourlyDetailActivity.createIntent(app, hours, referrer)
    ).setup().get().also { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }

    @Test
    fun theUvNotificationOpensTheHoursAtTheDetails() {
        // MainActivity's route for the UV push (id 10007).
        val hours = hours()
        // The referrer is the only difference from the card test below, and it decides the scroll,
        // the close button and the toolbar layout.
        val activity = open(hours, OpenHourlyDetailReferrer.NOTI_UV)
        // The simple list and the detail list both get one item per hour.
        assertEquals(hours.size, activity.requireViewById<RecyclerView>(R.id.fragment_hourly_rv_simple).adapter!!.itemCount)
        assertEquals(hours.size, activity.requireViewById<RecyclerView>(R.id.fragment_hourly_rv_detail).adapter!!.itemCount)
        // The rain chart shows only when some hour has precipitation.
        val rain = if (hours.any { it.precipitation > 0 }) View.VISIBLE else View.GONE
        assertEquals(rain, activity.requireViewById<View>(R.id.card_rain_precipitation_hour).visibility)
        val scroll = activity.requireViewById<NestedScrollView>(R.id.hourlyNestScroll)
        // Requiring a scroll greater than 0 first keeps the next check from passing on an
        // unscrolled view whose detail section happens to have top 0.
        assertTrue(scroll.scrollY > 0)
        // The scroll lands exactly on the top of the detail section's heading.
        assertEquals(activity.requireViewById<View>(R.id.fragment_hourly_tv_detail).top, scroll.scrollY)

        // Opened from a notification the toolbar also has a close button: the result is set, no ad shows.
        val toolbar = activity.requireViewById<ViewGroup>(R.id.tb_hourly_detail)
        // The close button is the toolbar's last child.
        toolbar.getChildAt(toolbar.childCount - 1).performClick()
        // Runs the posted close handling before `isFinishing` and the result are checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
        // The result carries the same "from" value that the tab reads after back.
        assertEquals("weather_second_page_back", shadowOf(activity).resultIntent.getStringExtra("from"))
    }

    @Test
    fun fromTheHourlyCardOnlyBackIsOfferedAndTheListStaysAtTheTop() {
        val activity = open(hours(), OpenHourlyDetailReferrer.CARD_HOURLY)
        val toolbar = activity.requireViewById<ViewGroup>(R.id.tb_hourly_detail)
        // back and title, no close
        assertEquals(2, toolbar.childCount)
        // From the card, the list is not scrolled at all.
        assertEquals(0, activity.requireViewById<NestedScrollView>(R.id.hourlyNestScroll).scrollY)
    }
}
