package app.core

import android.app.Activity
import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.applovin.sdk.AppLovinSdk
import com.lanbelor.ads.loader.CacheStrategy
import com.weather.forecast.news.adPlacement
import com.weather.forecast.news.adUnit
import com.weather.forecast.news.findShown
import com.weather.forecast.news.keepAdConfig
import com.weather.forecast.news.startAds
import com.weather.forecast.news.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StubServer

/** Load method 1: every platform of the placement loads at once into the ad cache, the best by ecpm goes first. */
@RunWith(RobolectricTestRunner::class)
class CacheStrategyTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        fun unit(id: String, ecpm: Double? = null) = adUnit(50027, id, ecpm)
        keepAdConfig(app,
            adPlacement("27305", 1, unit("A", 1.0), unit("B", 3.0), unit("C", 2.0)),
            adPlacement("27854", 1, unit("A"), unit("B", 1.0), unit("C", 3.0), unit("D", 2.0)),
            adPlacement("27306", 1, unit("A", 5.0)))
        startAds(app)
    }

    @After
    fun tearDown() {
        AppLovinSdk.stubNoFill = false
    }

    @Test
    fun theInterstitialShowsTheHighestEcpmAdAndTheNextRequestTakesACachedOne() = StubServer.start(8790).use { server ->
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val shown = mutableListOf<Double?>()
        // What InterstitialAdHelper.showAd does, with a callback that tells the shown ad's ecpm.
        fun show() {
            AdManager.adLoader.loadAd(activity, "27305", "first_insert_ad")
            AdPlacementRegistry.placements["27305"]!!.showAd(activity, "first_insert_ad", true) { _, _, ad, _ ->
                shown += ad?.ecpm
            }
            shadowOf(Looper.getMainLooper()).idle()
        }
        show()
        assertEquals(listOf(3.0), shown)
        findShown(activity.window.decorView, "Close")!!.performClick()
        // The others stayed cached: the next request loads nothing (none would fill) and shows the next best.
        AppLovinSdk.stubNoFill = true
        show()
        assertEquals(listOf(3.0, 2.0), shown)
        assertNotNull(findShown(activity.window.decorView, "Ad"))
        // Each shown ad's ecpm (per impression) reaches the log host, under its own placement id.
        waitUntil { server.logs.size >= 2 }
        assertEquals(listOf("B" to "0.003", "C" to "0.002"), server.logs.map { it["ad_placement_id"] to it["value"] })
    }

    @Test
    fun theCacheRanksByEcpmKeepsEachPlacementsAdsAndDropsExpiredOnes() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val results = mutableListOf<String>()
        val listener = object : AdLoadListener {
            override fun onAdLoaded(ad: AdDispatcher) { results += "${ad.ecpm}" }
            override fun onAdLoadFailed(source: Any?, error: AdErrorResult) { results += "${error.message}" }
        }
        AdManager2(activity, 3, "AMBER_APP_ID", "27854", listener).loadAd()
        shadowOf(Looper.getMainLooper()).idle()
        // All four loaded; the highest ecpm is handed on, the rest stay in the cache.
        assertEquals(listOf("3.0"), results)
        val cache = AdCache.getInstance(3)
        fun take() = cache.getAdAndRemove("27854", CacheStrategy.SamePlacement, true)?.ecpm
        // Another placement's load gets none of them: its only unit has no fill, so the load fails.
        AppLovinSdk.stubNoFill = true
        AdManager2(activity, 3, "AMBER_APP_ID", "27306", listener).loadAd()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("no_fill", results.last())
        // An ad its network no longer calls ready has expired and is dropped unseen.
        cache.filterCachedAds("27854", CacheStrategy.SamePlacement, true).first { it.ecpm == 2.0 }.destroyAd()
        // A known ecpm ranks before none, and a taken ad leaves the cache.
        assertEquals(1.0, take())
        assertEquals(0.0, take())
        assertNull(take())
    }
}
