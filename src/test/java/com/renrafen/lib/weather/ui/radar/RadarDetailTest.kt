package com.renrafen.lib.weather.ui.radar

import android.os.Looper
import android.util.Base64
import android.view.View
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import com.renrafen.lib.statistical.privacy.PrivacyManager
import com.renrafen.lib.weather.R
import com.renrafen.lib.weather.util.WeatherSP
import com.weather.forecast.news.App
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
class RadarDetailTest {
    private val app = ApplicationProvider.getApplicationContext<App>()

    @Before
    fun startAfterConsent() {
        PrivacyManager.getInstance().setUserAgreeAuthorizeDataCollection(app, true)
        app.registerModules(app, true)
    }

    /** Opens the screen as the radar card does and waits (the page comes on an IO thread) until [done]. */
    private fun open(lat: Double, lng: Double, done: (RadarDetailActivity) -> Boolean): RadarDetailActivity {
        val activity = Robolectric.buildActivity(RadarDetailActivity::class.java, RadarDetailActivity.createIntent(app, lat, lng)).setup().get()
        repeat(100) {
            if (done(activity)) return activity
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
        return activity
    }

    private fun page(activity: RadarDetailActivity): String? =
        shadowOf(activity.requireViewById<WebView>(R.id._lib_web_radar_forecast_pre)).lastLoadData?.data
            ?.let { String(Base64.decode(it, Base64.DEFAULT)) }

    @Test
    fun theRadarPageIsLoadedForThePlaceAndKeptForTheDay() {
        val html = StubServer.start(8790).use { page(open(40.71, -74.01) { page(it) != null })!! }
        // The server's defaults are replaced by the place and the detail screen's tips and play.
        assertTrue(html.contains("[\"lat\", 40.71], [\"lng\", -74.01], [\"zoom\", 6], [\"tips\", 1], [\"play\", 2]"))
        assertTrue(WeatherSP.getString("LocalHtml").contains("\"lat\":40.71"))

        // With the server gone, a place within 0.03° reads the stored page; a far one shows the retry.
        assertEquals(html, page(open(40.72, -74.0) { page(it) != null }))
        val far = open(51.5, -0.12) { it.requireViewById<View>(R.id._lib_rl_frag_reload_layout).visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, far.requireViewById<View>(R.id._lib_rl_frag_reload_layout).visibility)
        // The failed download is not kept.
        assertFalse(WeatherSP.getString("LocalHtml").contains("\"lat\":51.5"))
    }

    @Test
    fun aDayOldRadarPageIsDroppedFromTheStore() {
        StubServer.start(8790).use { open(40.71, -74.01) { page(it) != null } }
        val dayOld = System.currentTimeMillis() - 25 * 3_600_000L
        WeatherSP.setString("LocalHtml", WeatherSP.getString("LocalHtml").replace(Regex("\"saveTime\":\\d+"), "\"saveTime\":$dayOld"), true)
        // With the server gone, the place's page is too old to show, and the store lets it go.
        open(40.71, -74.01) { it.requireViewById<View>(R.id._lib_rl_frag_reload_layout).visibility == View.VISIBLE }
        assertFalse(WeatherSP.getString("LocalHtml").contains("\"lat\":40.71"))
    }
}
