package app.core

import android.app.Activity
import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.lanbelor.ads.AmberAdSdk
import com.weather.forecast.news.adPlacement
import com.weather.forecast.news.adUnit
import com.weather.forecast.news.findShown
import com.weather.forecast.news.keepAdConfig
import com.weather.forecast.news.startAds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Placements whose config loads them by a dynamic method (7/8/9/11): their units bid by ecpm. */
@RunWith(RobolectricTestRunner::class)
class BiddingTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var activity: Activity

    @Before
    fun setUp() {
        fun unit(id: String, method: Int, vararg ads: Pair<Int, Double>) =
            adPlacement(id, method, *ads.map { (p, e) -> adUnit(p, "p$e", e) }.toTypedArray())
        val admob = Array(4) { 50002 to 1.0 }
        keepAdConfig(app,
            unit("27854", 11, 50027 to 1.0, 50027 to 5.0, 50027 to 3.0),
            unit("chain", 9, 50027 to 1.0, 50027 to 5.0),
            unit("manyAdmob", 11, *admob, 50044 to 0.5, 50027 to 5.0),
            unit("manyAdmobFb", 11, *admob, 50044 to 0.5, 50001 to 2.0, 50027 to 5.0),
            unit("fewAdmob", 11, 50002 to 1.0, 50044 to 0.5, 50027 to 5.0),
            unit("noEcpm", 11, 50002 to 0.0, 50002 to 5.0),
            unit("levels", 11, 50002 to 5.0, 50002 to 4.0, 50002 to 3.0, 50002 to 2.0, 50002 to 1.0))
        startAds(app)
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    /** Loads a placement as the app does; gives the requested units' ecpms and the delivered ad. */
    private fun load(unitId: String, adType: Int = 3): Pair<List<Double>, AdDispatcher?> {
        val requested = mutableListOf<Double>()
        var loaded: AdDispatcher? = null
        AdManager2(activity, adType, "AMBER_APP_ID", unitId, object : AdLoadListener {
            override fun onAdRequest(ad: AdDispatcher) { requested += ad.ownerController.adConfig.ecpm }
            override fun onAdLoaded(ad: AdDispatcher) { loaded = ad }
        }).loadAd()
        shadowOf(Looper.getMainLooper()).idle()
        return requested to loaded
    }

    @Test
    fun theHighestBidOfADynamicPlacementIsShown() {
        val (requested, ad) = load("27854")
        // Every unit is asked at once; the 5.0 bid wins over the 1.0 that leads the chain.
        assertEquals(listOf(1.0, 5.0, 3.0), requested)
        assertEquals(5.0, ad!!.ownerController.adConfig.ecpm, 0.0)
        ad.show(activity)
        assertNotNull(findShown(activity.window.decorView, "Ad"))
    }

    @Test
    fun theLoadMethodPicksTheBiddingAndTheWinner() {
        // AdMob (50002), Ad Manager (50044) and Facebook (50001) are out of the build: their units
        // load through the AppLovin stand-in here.
        val creators = AmberAdSdk.getInstance().initialConfig!!.adPlatformCreators
        for (platform in listOf(50002, 50044, 50001)) creators[platform] = AppLovinAdProvider()
        // 11 is rewritten to 8 for full-screen ads and to 7 for the others.
        assertEquals(8, load("27854").second!!.ownerController.adConfig.loadMethod)
        assertEquals(7, load("27854", 2).second!!.ownerController.adConfig.loadMethod)
        // 9 with three AdMob units or fewer loads a chain: its first unit is delivered.
        assertEquals(1.0, load("chain").second!!.ownerController.adConfig.ecpm, 0.0)
        // More than three AdMob units and no 50001 turn 11 into 9 (DynamicBidding, which requests
        // every Ad Manager unit); with a 50001, or with fewer AdMob units, 11 stays (DynamicBidding2,
        // which drops an Ad Manager unit no cheaper AdMob unit pairs with).
        for ((unitId, adManagerAsked) in listOf("manyAdmob" to true, "manyAdmobFb" to false, "fewAdmob" to false)) {
            val (requested, ad) = load(unitId)
            assertEquals(unitId, adManagerAsked, 0.5 in requested)
            // Of more than three AdMob units the default cloud level asks three (for four: 1st, 2nd, 4th).
            assertEquals(unitId, if (unitId == "fewAdmob") 1 else 3, requested.count { it == 1.0 })
            assertEquals(unitId, 5.0, ad!!.ownerController.adConfig.ecpm, 0.0)
        }
        // The cloud level is learnt from the loads: of five AdMob units the default asks the 2nd,
        // 3rd and 5th; the highest-placed that filled (the 2nd) centres the next load's three.
        assertEquals(listOf(4.0, 3.0, 1.0), load("levels").first)
        assertEquals(listOf(5.0, 4.0, 3.0), load("levels").first)
        // A unit without an ecpm keeps its place in the ranking, ahead of a priced one after it.
        assertEquals(0.0, load("noEcpm").second!!.ownerController.adConfig.ecpm, 0.0)
    }
}
