package com.lanbelor.ads

import com.weather.forecast.news.idleMillis
import com.weather.forecast.news.findShown
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.core.AdConfig2
import app.core.AdConfigManager
import app.core.AdDispatcher
import app.core.AdErrorResult
import app.core.AdLoadListener
import app.core.AdManager2
import app.core.InterstitialAdManager
import app.core.PlatformLimit
import app.core.PreferenceStore2
import com.applovin.sdk.AppLovinSdk
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.lanbelor.ads.config.limit.AdLimitConfig
import com.renrafen.lib.weather.ui.radar.RadarDetailActivity
import com.weather.forecast.news.App
import com.weather.forecast.news.R
import com.weather.forecast.news.completedFirstRun
import com.weather.forecast.news.ui.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StubServer

/** The ad layer as App starts it: init, consent, banners, the interstitial interval, limits, test broadcasts. */
// By name: the SDK is set up once per process (the first test's App), as on a device.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner::class)
class AdLayerTest {
    private val app = ApplicationProvider.getApplicationContext<App>()

    @After
    fun tearDown() {
        FirebaseRemoteConfig.stubValues.clear()
        AppLovinSdk.stubNoFill = false
    }

    private fun idle(ms: Long = 1000) = idleMillis(ms)

    private fun startReturningUser() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        completedFirstRun(app)
        idle()
    }

    @Test
    fun a_initReadsTheBundledConfigThenTheConfigHostsAndStartsThePlatforms() {
        startReturningUser()
        // The config host is down and no ad_data_json is stored: the bundled asset is the config (no ecpm).
        fun ecpm() = AdConfigManager.getInstance().loadConfig()!!["27854"]!!.adList[0].ecpm
        assertEquals(0.0, ecpm(), 0.0)
        // The next config read asks the host again; its answer is kept for later starts and used from now on.
        val prefs = PreferenceStore2.getPreferences(app)
        StubServer.start(8790).use {
            AdConfigManager.getInstance().loadAdWithController("AMBER_APP_ID", null, null)
            repeat(40) { if (ecpm() == 0.0) idle(250) }
            // Within 3 hours of that answer the host is not asked again; after them it is.
            fun askedAgain(): Boolean {
                val before = prefs.getLong("update_ad_data_time", 0)
                AdConfigManager.getInstance().loadAdWithController("AMBER_APP_ID", null, null)
                repeat(8) { if (prefs.getLong("update_ad_data_time", 0) == before) idle(250) }
                return prefs.getLong("update_ad_data_time", 0) != before
            }
            assertFalse(askedAgain())
            prefs.edit().putLong("update_ad_data_time", System.currentTimeMillis() - 3 * 3600_000 - 1).commit()
            assertTrue(askedAgain())
        }
        val sdk = AmberAdSdkImpl.innerInstance
        assertEquals("AMBER_APP_ID", sdk.appID)
        assertEquals(setOf(50027), sdk.adPlatformCreators.keys)
        assertTrue(PreferenceStore2.getFirstOpenTime() > 0)
        assertEquals(4.0, ecpm(), 0.0)
        assertTrue(prefs.getString("ad_data_json", "")!!.contains("\"ecpm\":\"4.0\""))
        // The consent stand-in answers "not required", so the platforms were started.
        assertTrue(sdk.isInnerAdSdkInitialized())
        // The test broadcast the SDK registers switches the ad cache off.
        app.sendBroadcast(Intent("com.lanbelor.ads.test.global_configuration").setPackage(app.packageName)
            .putExtra("disable_ads_cache", true))
        idle()
        assertTrue(AdConfig2.instance.disableAdsCache)
    }

    @Test
    fun c_bannersShowOnlyForRemoteGroupB() {
        FirebaseRemoteConfig.stubValues["test_ad_banner"] = "B"
        startReturningUser()
        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent()).setup().get() as FragmentActivity
        idle(3000)
        findShown(activity.window.decorView, "Close")?.performClick()
        idle(2000)
        val main = activity.supportFragmentManager.findFragmentByTag("main_fragment")!!
        val weather = main.childFragmentManager.findFragmentByTag("weather_fragment")!!
        assertNotNull(findShown(weather.requireView().findViewById<View>(R.id.bottom_banner)!!, "Ad"))
        // Any other group leaves the Mine tab's banner empty.
        FirebaseRemoteConfig.stubValues.clear()
        activity.findViewById<View>(R.id.action_mine)!!.performClick()
        idle(2000)
        val mine = main.childFragmentManager.findFragmentByTag("mine_fragment")!!
        assertNull(findShown(mine.requireView().findViewById<View>(R.id.bottom_banner)!!, "Ad"))
    }

    @Test
    fun d_theInterstitialWaitsTwoMinutesBetweenShows() {
        startReturningUser()
        // Each visit of a weather detail screen requests the news interstitial and shows it on back.
        fun visit(): Activity {
            val radar = Robolectric.buildActivity(RadarDetailActivity::class.java, RadarDetailActivity.createIntent(app, 40.7, -74.0)).setup().get()
            idle()
            radar.onBackPressed()
            idle()
            return radar
        }
        // lastShowTime starts at 0: the first visit shows the ad; within two minutes of it none shows.
        val shown = visit()
        assertNotNull(findShown(shown.window.decorView, "Ad"))
        findShown(shown.window.decorView, "Close")!!.performClick()
        idle()
        assertNull(findShown(visit().window.decorView, "Ad"))
        // Two minutes later (the app reads the wall clock) the next visit shows one again.
        InterstitialAdManager.lastShowTime -= 120_000
        assertNotNull(findShown(visit().window.decorView, "Ad"))
    }

    @Test
    fun e_aLimitedPlatformIsSkippedUntilItsLimitEnds() {
        startReturningUser()
        val results = mutableListOf<String>()
        val listener = object : AdLoadListener {
            override fun onAdLoaded(ad: AdDispatcher) { results += "loaded" }
            override fun onAdLoadFailed(source: Any?, error: AdErrorResult) { (source as? AdManager2)?.let { results += "${it.failReason}:${it.emptyCode}" } }
        }
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val limits = AdLimitConfig.getInstance(app)
        limits.refresh(listOf(PlatformLimit("50027", System.currentTimeMillis(), 1500)))
        repeat(40) { if (limits.limitInfos.isEmpty()) idle(250) }
        AdManager2(activity, 3, "AMBER_APP_ID", "27854", listener).loadAd()
        idle()
        // Empty code 2: every entry of the chain was removed by a limit.
        assertEquals("controller_data_is_empty:2", results.last())
        Thread.sleep(1500)
        AdManager2(activity, 3, "AMBER_APP_ID", "27854", listener).loadAd()
        idle()
        assertEquals("loaded", results.last())
    }
}
