package app.core

import android.Manifest
import android.app.Activity
import android.view.View
import androidx.test.core.app.ApplicationProvider
import cn.thinkingdata.android.ThinkingAnalyticsSDK
import com.applovin.sdk.AppLovinSdk
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.lanbelor.ads.config.limit.AdLimitConfig
import com.renrafen.lib.weather.ui.radar.RadarDetailActivity
import com.weather.forecast.news.App
import com.weather.forecast.news.completedFirstRun
import com.weather.forecast.news.findShown
import com.weather.forecast.news.idleMillis
import com.weather.forecast.news.waitUntil
import org.json.JSONArray
import org.json.JSONObject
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

/** Ad event reports: impressions, clicks and show failures of a shown ad, and the stored impression and click times. */
@RunWith(RobolectricTestRunner::class)
class AdEventsTest {
    private val app = ApplicationProvider.getApplicationContext<App>()

    @Before
    fun setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        completedFirstRun(app)
        idleMillis(1000)
        ThinkingAnalyticsSDK.events.clear()
    }

    private fun events(name: String): List<JSONObject> =
        synchronized(ThinkingAnalyticsSDK.events) { ThinkingAnalyticsSDK.events.filter { it.first == name }.map { it.second } }

    /** The stored times under [key], in the prefs of the limit config. */
    private fun stored(key: String): List<Long> {
        val json = PreferenceStore2.getPreferences(AdLimitConfig.get(app).context).getString(key, "[]")!!
        val array = JSONArray(json)
        return (0 until array.length()).map { array.getString(it).toLong() }
    }

    @Test
    fun aShownAndClickedInterstitialReportsItsImpressionAndClickAndKeepsTheirTimes() {
        StubServer.start(8790).use {
            // The config host's placements, then a weather detail screen shows the news interstitial.
            AdConfigManager.getInstance().loadAdWithController("AMBER_APP_ID", null, null)
            waitUntil { (AdConfigManager.getInstance().loadConfig()!!["27854"]!!.adList[0].ecpm) > 0 }
            InterstitialAdManager.lastShowTime = 0
            val radar: Activity = Robolectric.buildActivity(RadarDetailActivity::class.java, RadarDetailActivity.createIntent(app, 40.7, -74.0)).setup().get()
            idleMillis(1000)
            radar.onBackPressed()
            idleMillis(1000)
            val ad = findShown(radar.window.decorView, "Ad")
            assertNotNull(ad)
            (ad!!.parent as View).performClick()
            idleMillis(500)
        }
        val impression = events("i_ad_impression").single()
        assertEquals("interstitial", impression.getString("ad_style"))
        assertEquals("27854", impression.getString("ad_unit_id"))
        assertEquals("max_27854", impression.getString("ad_placement_id"))
        assertEquals(app.packageName, impression.getString("ad_app_pkg"))
        assertTrue(impression.getString("ad_re_time").toLong() >= 0)
        // The screen's scene, the sub-placement it showed the ad for, comes with the ad's events.
        assertEquals("radar_details_back", impression.getString("scene"))
        val click = events("i_ad_click").single()
        assertEquals("max_27854", click.getString("ad_placement_id"))
        assertEquals("radar_details_back", click.getString("scene"))
        assertTrue(click.getString("click_for_imp_time").toLong() >= 0)
        // Each time is stored and handed to the limit config.
        val limits = AdLimitConfig.get(app)
        assertEquals(1, stored("preference_ad_impression_timestamp_list").size)
        assertEquals(stored("preference_ad_impression_timestamp_list"), limits.impressionList)
        assertEquals(1, stored("preference_ad_click_timestamp_list").size)
        assertEquals(stored("preference_ad_click_timestamp_list"), limits.clickList)
    }

    @Test
    fun bTimeListAndEventNameRules() {
        fun ad(adType: Int): AdDispatcher {
            val manager = AdManager2(app, adType, "AMBER_APP_ID", "rules", null)
            val controller = AppLovinAdController(manager, AdConfig(AdConfigRequest().apply { this.adType = adType; platformId = 50027; placementId = "rules_unit" }))
            return when (adType) {
                1 -> MaxNativeAdHolder(controller)
                2 -> MaxBannerAdHolder(controller)
                else -> MaxFullScreenAd(controller)
            }
        }
        val prefs = PreferenceStore2.getPreferences(AdLimitConfig.get(app).context)
        // At most 50 times are kept: the 51st drops the oldest.
        prefs.edit().putString("preference_ad_impression_timestamp_list", JSONArray((1..50).map { it.toString() }).toString()).commit()
        val banner = ad(2)
        banner.interactionListener.onAdShown(banner)
        val times = stored("preference_ad_impression_timestamp_list")
        assertEquals(50, times.size)
        assertEquals(2L, times.first())
        assertTrue(times.last() > 50)
        assertEquals(times, AdLimitConfig.get(app).impressionList)
        // A stored list that can't be read starts over.
        prefs.edit().putString("preference_ad_click_timestamp_list", "not a list").commit()
        banner.interactionListener.onAdClicked(banner)
        assertEquals(1, stored("preference_ad_click_timestamp_list").size)
        // The event name follows the ad type: banner b_, native n_, interstitial i_.
        assertEquals(1, events("b_ad_impression").size)
        assertEquals(1, events("b_ad_click").size)
        val native = ad(1)
        native.interactionListener.onAdShown(native)
        native.interactionListener.onAdClicked(native)
        assertEquals(1, events("n_impression").size)
        assertEquals(1, events("n_click").size)
        // A screen's banner that fails to load sends the type's error event, with the error and the screen's scene.
        FirebaseRemoteConfig.stubValues["test_ad_banner"] = "B"
        AppLovinSdk.stubNoFill = true
        try {
            Robolectric.buildActivity(RadarDetailActivity::class.java, RadarDetailActivity.createIntent(app, 40.7, -74.0)).setup()
            idleMillis(1000)
        } finally {
            AppLovinSdk.stubNoFill = false
            FirebaseRemoteConfig.stubValues.clear()
        }
        val bannerError = events("b_ad_error").single()
        assertEquals("No Fill", bannerError.getString("ad_err_msg"))
        assertEquals("radar_detail", bannerError.getString("scene"))
        // A failed show sends ad_fail_impression with the type's flag and the error.
        val interstitial = ad(3)
        interstitial.interactionListener.onAdShowFailed(interstitial, AdErrorResult(interstitial, -23, "not ready"))
        val failed = events("ad_fail_impression").single()
        assertEquals("2", failed.getString("ad_flag"))
        assertEquals("not ready", failed.getString("ad_err_msg"))
    }
}
