/*
 * Opens `DailyDetailActivity` the way the daily card does and checks the screen it builds. The
 * forecast is fetched from the stub server first, and the server is closed before the screen
 * starts, so the screen works only from the days passed in its intent. The test checks the day
 * strip's count and its first high temperature, expands tomorrow's row with a tap, and presses the
 * toolbar's back. Back must finish the activity, set the "from" result and leave an "Ad" label in
 * the window.
 */
package com.renrafen.lib.weather.ui.daily

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.renrafen.lib.statistical.privacy.PrivacyManager
import com.renrafen.lib.weather.R
import com.renrafen.lib.weather.repo.WeatherRepository
import com.renrafen.lib.weather.util.OpenDailyDetailReferrer
import com.weather.forecast.news.App
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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
class DailyDetailTest {
    /**
     * `App` instance that Robolectric created before the test body; the modules are registered on
     * it in `startAfterConsent`.
     */
    private val app = ApplicationProvider.getApplicationContext<App>()

    @Before
    fun startAfterConsent() {
        // A start once the user has agreed: App registers its modules (the ad SDK among them).
        PrivacyManager.getInstance().setUserAgreeAuthorizeDataCollection(app, true)
        // The second argument `true` starts the modules on the path taken after consent.
        app.registerModules(app, true)
    }

    /**
     * Depth-first search in child order that returns the first `TextView` whose whole text equals
     * `text`. It returns null when no view matches, and it looks at all views, including hidden
     * ones.
     */
    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun theDailyCardOpensTheDaysAndBackReturnsToTheTab() {
        // `use` closes the server as soon as the fetch returns.
        val forecast = StubServer.start(8790).use {
            runBlocking { WeatherRepository().getCurrentWeather("47.61", "-122.33", isByActivity = true) }
        }
        // The intent DailyForecastView launches for a tap on the card.
        val intent = DailyDetailActivity.createIntent(app, forecast.dayForecasts, OpenDailyDetailReferrer.CARD_DAILY)
        val activity = Robolectric.buildActivity(DailyDetailActivity::class.java, intent).setup().get()
        // Runs the pending main-looper work so the RecyclerViews have laid out their rows before
        // `getChildAt` is called.
        shadowOf(Looper.getMainLooper()).idle()

        val strip = activity.requireViewById<RecyclerView>(R.id.rv_daily_forecast)
        // The strip has one item per day in the intent.
        assertEquals(forecast.dayForecasts.size, strip.adapter!!.itemCount)
        // Row 0 shows the first day's high exactly as `showHighTemp` formats it.
        assertEquals(forecast.dayForecasts[0].showHighTemp(), strip.getChildAt(0).requireViewById<TextView>(R.id.tv_temperature_max).text)
        // Today's row opens expanded; a tap on tomorrow's row expands its details.
        val tomorrow = activity.requireViewById<RecyclerView>(R.id.fragment_daily_rv_detail).getChildAt(1)
        // This container is what expands, and it is looked up before the tap so the same view is
        // checked afterwards.
        val more = tomorrow.requireViewById<View>(R.id.daily_detail_item_cl_more_info_container)
        assertEquals(View.GONE, more.visibility)
        tomorrow.performClick()
        // Lets main-thread work posted with delays of up to 400 ms run before the visibility is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        assertEquals(View.VISIBLE, more.visibility)

        // The toolbar's back: the tab reads "from", and the interstitial stand-in's placeholder shows.
        activity.requireViewById<ViewGroup>(R.id.tb_daily_detail).getChildAt(0).performClick()
        // Back's result and finish are applied only once the posted work has run.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
        assertEquals("weather_second_page_back", shadowOf(activity).resultIntent.getStringExtra("from"))
        // Searches the whole window, not only the content view, for a text exactly equal to "Ad".
        assertNotNull(find(activity.window.decorView, "Ad"))
    }
}
