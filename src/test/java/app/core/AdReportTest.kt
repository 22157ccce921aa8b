/*
 * Robolectric tests of ad revenue reporting, run in name order. A stub server on port 8790 serves
 * the ad config and collects log events, while the Adjust and AppsFlyer stubs record what the
 * revenue code sends. Each test starts with lib_ad_value_timeout at zero, notifications granted
 * and the first run finished, and tearDown clears every stubbed remote config value. The third
 * test drives AdAnalytics2 directly with banner holders to check single recording per ad, the
 * piecewise threshold and currency conversion.
 */
package app.core

import android.Manifest
import android.app.Activity
import androidx.test.core.app.ApplicationProvider
import com.adjust.sdk.Adjust
import com.appsflyer.AppsFlyerLib
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.renrafen.lib.weather.ui.radar.RadarDetailActivity
import com.weather.forecast.news.App
import com.weather.forecast.news.completedFirstRun
import com.weather.forecast.news.findShown
import com.weather.forecast.news.idleMillis
import com.weather.forecast.news.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StubServer

/** Ad reporting: the ecpm report to the log host and the ad-value (UAC3) events, from a shown placeholder ad. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner::class)
class AdReportTest {
    private val app = ApplicationProvider.getApplicationContext<App>()

    @Before
    fun setUp() {
        FirebaseRemoteConfig.stubValues["lib_ad_value_timeout"] = "0"
        Adjust.trackedEvents.clear()
        AppsFlyerLib.loggedEvents.clear()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        completedFirstRun(app)
        idleMillis(1000)
    }

    @After
    fun tearDown() {
        FirebaseRemoteConfig.stubValues.clear()
    }

    /** The config host's placements (ecpm 4.0) are the config, then a weather detail screen shows the news interstitial. */
    private fun showInterstitial(): Activity {
        fun ecpm() = AdConfigManager.getInstance().loadConfig()!!["27854"]!!.adList[0].ecpm
        // Loading runs only while the placement's ecpm is still 0.0, so a config that is already
        // loaded is reused.
        if (ecpm() == 0.0) {
            AdConfigManager.getInstance().loadAdWithController("AMBER_APP_ID", null, null)
            waitUntil { ecpm() > 0 }
        }
        // lastShowTime is cleared before the screen opens, so an earlier show time does not carry
        // into this test.
        InterstitialAdManager.lastShowTime = 0
        val radar = Robolectric.buildActivity(RadarDetailActivity::class.java, RadarDetailActivity.createIntent(app, 40.7, -74.0)).setup().get()
        idleMillis(1000)
        // Leaving the radar screen with back brings up the interstitial, which is then found by
        // its "Ad" text.
        radar.onBackPressed()
        idleMillis(1000)
        assertNotNull(findShown(radar.window.decorView, "Ad"))
        return radar
    }

    @Test
    fun a_theShownAdsEcpmFromItsConfigEntryReachesTheLogHost() {
        StubServer.start(8790).use { server ->
            showInterstitial()
            // The placeholder tells no revenue: the event waits for the config's ecpm of its placement.
            waitUntil { server.logs.any { it["_eventName"] == "ecpm_user_ad_value_new" } }
            val report = server.logs.first { it["_eventName"] == "ecpm_user_ad_value_new" }
            assertEquals("interstitial", report["ad_style"])
            assertEquals("50027", report["ad_platform"])
            assertEquals("27854", report["ad_unit_id"])
            assertEquals("max_27854", report["ad_placement_id"])
            // Worked numbers: an ecpm of 4.0 per thousand impressions gives 4.0 / 1000 = 0.004 for
            // one shown ad.
            assertEquals(0.004, report["value"]!!.toDouble(), 1e-9)
        }
    }

    @Test
    fun b_theShownAdsValueSendsTheUserValueEventToAdjustAndAppsFlyer() {
        // The single tier's threshold of 0.001 lies below the interstitial's 0.004, so exactly one
        // event with token tok1 is expected.
        FirebaseRemoteConfig.stubValues["user_value_piecewise"] =
            """[{"event_name":"ad_value_top","adjust_token":"tok1","threshold":0.001}]"""
        // Only showing the ad needs the server, and the Adjust wait runs after the server has
        // closed.
        StubServer.start(8790).use { showInterstitial() }
        waitUntil { Adjust.trackedEvents.isNotEmpty() }
        assertEquals(listOf("tok1"), Adjust.trackedEvents.map { it.eventToken })
        assertEquals(listOf("ad_value_top"), AppsFlyerLib.loggedEvents.map { it.first })
    }

    @Test
    fun c_valueRules() {
        val analytics = AdAnalytics2.instance
        fun ad(): AdDispatcher {
            val manager = AdManager2(app, 2, "AMBER_APP_ID", "rules", null)
            val config = AdConfig(AdConfigRequest().apply { adType = 2; platformId = 50027; placementId = "rules_unit" })
            return MaxBannerAdHolder(AppLovinAdController(manager, config))
        }
        // The helper waits for the count, then sleeps 600 ms, which is longer than the 300 ms
        // timeout set below, so a late duplicate record would push the size past count.
        fun recorded(count: Int): Boolean {
            waitUntil { analytics.impressions.size >= count }
            Thread.sleep(600)
            return analytics.impressions.size == count
        }
        // Values recorded by earlier tests form the baseline, and the threshold is placed 0.005
        // above their sum.
        val total = analytics.impressions.sum()
        val before = analytics.impressions.size
        FirebaseRemoteConfig.stubValues["lib_ad_value_timeout"] = "300"
        FirebaseRemoteConfig.stubValues["lib_ad_uac30_exchange_rate"] = """{"currency":"CNY","exchange_rate":7.0}"""
        FirebaseRemoteConfig.stubValues["user_value_piecewise"] =
            """[{"event_name":"ad_ac30_top","adjust_token":"t30","threshold":${total + 0.005}}]"""
        // hasRunUac3: a shown ad's value is recorded once, by its paid event or else after the timeout.
        val first = ad()
        analytics.onImpression(first)
        // Calling onPaidEvent twice for the same ad must still add only one recorded value.
        analytics.onPaidEvent(first, 3000)
        analytics.onPaidEvent(first, 3000)
        assertTrue(recorded(before + 1))
        // Below the threshold (0.003 more) nothing is sent; reaching it sends the event once.
        assertTrue(Adjust.trackedEvents.isEmpty())
        // This ad gets no paid event, so its value comes after the 300 ms timeout. Going by the
        // 4.0 to 0.004 rule of the first test, an ecpm of 3.0 adds 0.003, and the two values reach
        // total + 0.006, past the threshold.
        analytics.onImpression(ad().also { it.ecpm = 3.0 })
        assertTrue(recorded(before + 2))
        // A fresh ad's paid event adds a third value, and the assertions below require that t30
        // was still sent only once.
        analytics.onPaidEvent(ad(), 3000)
        assertTrue(recorded(before + 3))
        assertEquals(listOf("t30"), Adjust.trackedEvents.map { it.eventToken })
        assertEquals(listOf("ad_ac30_top"), AppsFlyerLib.loggedEvents.map { it.first })
        // "_ac30_" events are converted with lib_ad_uac30_exchange_rate; others, or a bad rate, stay in USD.
        assertEquals(Pair(14.0, "CNY"), AdAnalytics2.convertRevenue(2.0, "ad_ac30_top", "USD"))
        // ad_ac30_top became 2.0 × 7.0 = 14.0 CNY above, but ad_value_top keeps 2.0 USD even with
        // a rate set.
        assertEquals(Pair(2.0, "USD"), AdAnalytics2.convertRevenue(2.0, "ad_value_top", "USD"))
        // A rate object without its fields is treated as a bad rate, so even an _ac30_ event stays
        // at 2.0 USD.
        FirebaseRemoteConfig.stubValues["lib_ad_uac30_exchange_rate"] = "{}"
        assertEquals(Pair(2.0, "USD"), AdAnalytics2.convertRevenue(2.0, "ad_ac30_top", "USD"))
    }
}
