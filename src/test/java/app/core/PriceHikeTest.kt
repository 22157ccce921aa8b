package app.core

import android.Manifest
import android.app.Activity
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.lanbelor.ads.data.ControllerData
import com.lanbelor.ads.loader.CacheStrategy
import com.weather.forecast.news.App
import com.weather.forecast.news.adPlacement
import com.weather.forecast.news.adUnit
import com.weather.forecast.news.completedFirstRun
import com.weather.forecast.news.findShown
import com.weather.forecast.news.idleMillis
import com.weather.forecast.news.keepAdConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Load method 13: PriceHikeAdLoader asks the top unit for an ad above a floor taken from the ecpm history. */
// By name: the ad config is read once per process (the first test's), as on a device.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner::class)
class PriceHikeTest {
    private val app = ApplicationProvider.getApplicationContext<App>()

    @After
    fun tearDown() {
        FirebaseRemoteConfig.stubValues.clear()
    }

    private fun ecpmHistory(interstitial: String) {
        app.getSharedPreferences("preference_lib_ad_ecpm", Context.MODE_PRIVATE).edit()
            .putString("ecpm_history_interstitial", interstitial).commit()
    }

    @Test
    fun a_anInterstitialWithLoadMethod13LoadsWithAFloorFromTheShownAdsAndShows() {
        // The config the app keeps from its config host: the first-insert placement loads by price hike.
        keepAdConfig(app, adPlacement("27305", 13, adUnit(50027, "top", 2.0), adUnit(50027, "backup", 1.0)))
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        completedFirstRun(app)
        idleMillis(1000)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        fun loadAndShow(): Double {
            AdManager.adLoader.loadAd(activity, "27305", "first_insert_ad")
            idleMillis(1000)
            val floor = AdCache.getInstance(3).filterCachedAds("27305", CacheStrategy.SamePlacement, true)
                .single().ownerController.floorPrice
            AdManager.adLoader.showAd(activity, "first_insert_ad", "27305", object : AdListener4() {})
            idleMillis(500)
            assertNotNull(findShown(activity.window.decorView, "Ad"))
            findShown(activity.window.decorView, "Close")!!.performClick()
            idleMillis(500)
            return floor
        }
        // No history yet: the top unit is asked with no floor. Its shown ad's ecpm (its config
        // entry's 2.0) goes into the interstitials' history.
        assertEquals(0.0, loadAndShow(), 1e-9)
        assertEquals("""[{"ecpm":2}]""", app.getSharedPreferences("preference_lib_ad_ecpm", Context.MODE_PRIVATE)
            .getString("ecpm_history_interstitial", null))
        // The next load asks the top unit with the history × 0.8 (the ratio without a remote value).
        assertEquals(1.6, loadAndShow(), 1e-9)
    }

    private class Recorder(manager: AdManager2, private val index: Int, private val loads: MutableList<String>,
                           private val fails: Boolean, private val fills: Boolean) : AdController2(manager, AdConfig(AdConfigRequest())) {
        override fun loadAd() {
            loads += "$index@$floorPrice"
            if (fails) adListener.onAdLoadFailed(this, AdErrorResult.createError(this, "no_fill"))
            if (fills) adListener.onAdLoaded(ad(this, 1.0))
        }

        override fun toString() = "unit $index"
    }

    /**
     * Runs one round of a placement "p13" and gives its units' loads as index@floor, then "no_fill" if the load
     * failed, and the ads handed on as "loaded unit <index>".
     */
    private fun round(cachedEcpm: Double?, loadMethod: Int = 13, count: Int = 2, failing: IntRange = IntRange.EMPTY,
                      filling: IntRange = IntRange.EMPTY): List<String> {
        val loads = mutableListOf<String>()
        val manager = AdManager2(app, 3, "AMBER_APP_ID", "p13", object : AdLoadListener {
            override fun onAdLoadFailed(source: Any?, error: AdErrorResult) { loads += "${error.message}" }
            override fun onAdLoaded(ad: AdDispatcher) { loads += "loaded ${ad.ownerController}" }
        })
        val units = (0 until count).map { Recorder(manager, it, loads, it in failing, it in filling) }
        val cache = AdCache.getInstance(3)
        while (cache.getAdAndRemove("p13", CacheStrategy.SamePlacement, true) != null) { }
        if (cachedEcpm != null) {
            cache.putAd(ad(units[0], cachedEcpm))
        }
        val data = ControllerData().also { it.unitId = "p13"; it.loadMethod = loadMethod }
        val loader = if (loadMethod == 13) PriceHikeAdLoader(manager, manager.loadListener, manager.loadListener, data, units)
        else PriceHikeRequest(manager, manager.loadListener, manager.loadListener, data, units)
        loader.prepare()
        loader.start()
        return loads
    }

    @Test
    fun b_theFloorTheCacheAndTheBackupFollowTheHistory() {
        completedFirstRun(app)
        // Only the first three entries count: (2 + 4 + 6) / 3 = 4.0, so the floor is 4.0 × 0.8.
        ecpmHistory("""[{"ecpm":2.0},{"ecpm":4.0},{"ecpm":6.0},{"ecpm":8.0}]""")
        // No cached ad but a history: the top unit with the floor, and the backup unit with none.
        assertEquals(listOf("0@3.2", "1@0.0"), round(null))
        // A cached ad is kept only when its ecpm is strictly above the average; a tie loads the
        // top unit again, with no backup since an ad is cached.
        assertEquals(listOf("0@3.2"), round(4.0))
        assertEquals(emptyList<String>(), round(4.5))
        // The remote "open" factor replaces the ratio.
        FirebaseRemoteConfig.stubValues["lib_price_hike_factors_new"] = """{"open":"0.5","inApp":""}"""
        assertEquals(listOf("0@2.0", "1@0.0"), round(null))
        // Without a history there is no floor and no backup.
        ecpmHistory("[]")
        assertEquals(listOf("0@0.0"), round(null))
    }

    @Test
    fun b_theBackupsFillIsHandedOnAndAFlooredFillGoesFirst() {
        completedFirstRun(app)
        ecpmHistory("""[{"ecpm":2.0}]""")
        // The floored unit has no fill: the backup's ad is handed on, to be shown or cached for the placement.
        assertEquals(listOf("0@1.6", "no_fill", "1@0.0", "loaded unit 1"), round(null, failing = 0..0, filling = 1..1))
        // Both fill: the floored unit's ad goes on, the backup's is only counted.
        assertEquals(listOf("0@1.6", "loaded unit 0", "1@0.0"), round(null, filling = 0..1))
    }

    @Test
    fun c_loadMethod14FloorsTheUnitsByFactorsAndTheLastHasNone() {
        completedFirstRun(app)
        ecpmHistory("""[{"ecpm":2.0}]""")
        // Three units: the middle one asks 2.0 × 1.0 first, and when it fails the first asks
        // 2.0 × 0.6; the last unit loads at once with no floor.
        assertEquals(listOf("1@2.0", "0@1.2", "2@0.0"), round(null, 14, 3, failing = 1..1))
        // The remote "inApp" factors replace the defaults.
        FirebaseRemoteConfig.stubValues["lib_price_hike_factors_new"] = """{"open":"","inApp":"0.5, 1.5"}"""
        assertEquals(listOf("1@3.0", "0@1.0", "2@0.0"), round(null, 14, 3, failing = 1..1))
        // A cached ad above the history ends the round before any request.
        assertEquals(emptyList<String>(), round(2.5, 14, 3))
        // Without a history only the last unit is asked, and its no-fill ends the load.
        ecpmHistory("[]")
        assertEquals(listOf("2@0.0", "no_fill"), round(null, 14, 3, failing = 0..2))
    }
}

private fun ad(unit: AdController2, ecpm: Double) = object : AdDispatcher(unit) {
    override fun isAdReady() = true
    override fun show(activity: Activity) {}
    override fun destroyAd() {}
}.also { it.ecpm = ecpm }
