/*
 * Robolectric tests for the screen that picks the weather location. Most tests start a local
 * StubServer on port 8790 inside use, so the server closes when the test ends. Before each test
 * the preference stores are emptied, and after it the ad stub is set back to filling. Each test
 * drives EditLocationsActivity, or the main screen that leads to it, through small helpers.
 * waitFor alternates main-looper time with real sleeps so that IO threads can reach the server.
 * texts and row find list rows by their visible text, and search types a keyword and fires the
 * keyboard's Done action. The last tests check the rules behind the screen through the
 * repositories directly.
 */
package com.weather.forecast.news.ui.location

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.datastore.preferences.core.edit
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.core.AnalyticsProvider
import app.core.UserPrefsStore
import app.core.appDataStore
import com.applovin.sdk.AppLovinSdk
import com.weather.forecast.news.App
import com.weather.forecast.news.R
import com.weather.forecast.news.completedFirstRun
import com.weather.forecast.news.offMain
import com.weather.forecast.news.data.geo.model.LocationInfo
import com.weather.forecast.news.ui.CheckBackActivity
import com.weather.forecast.news.ui.MainActivity
import com.weather.forecast.news.ui.mine.MineFragment
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import server.StubServer
import java.net.URL
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LocationsTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * A getter, so each use asks AnalyticsProvider for the user repository again instead of
     * keeping one object across tests.
     */
    private val prefs get() = AnalyticsProvider.userRepository().userPreferences

    @Before
    fun clearStores() = offMain {
        // The locator's stores live as long as the JVM: each test starts from an empty one.
        UserPrefsStore.getUserDataStore(app).edit { it.clear() }
        app.appDataStore.edit { it.clear() }
        // The block ends on Unit so the expression-bodied method does not return the edit's
        // result, since JUnit runs only void lifecycle methods.
        Unit
    }

    @After
    fun fillAds() {
        // stubNoFill is static and two tests set it to true; if it were not reset, later tests
        // would open with no launch ad and take a different path.
        AppLovinSdk.stubNoFill = false
    }

    /** Runs the main looper (and its clock) until [done] holds, while the IO threads talk to the server. */
    private fun waitFor(ms: Long = 8000, done: () -> Boolean) {
        // The deadline is measured in wall-clock time, not looper time: with the default 8000 ms
        // the check fails about 8 real seconds after the call.
        val end = System.currentTimeMillis() + ms
        // done is checked before any idling, so a condition that already holds returns at once
        // without advancing the clock.
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            // Each round moves the looper clock 100 ms and then sleeps 20 ms of real time, so
            // results posted from background threads can reach the main thread between rounds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    /**
     * Walks depth first and collects the text of shown TextViews. A view that is not shown drops
     * its whole subtree, and blank texts are skipped, so a row with a visible title and a GONE
     * subtitle yields only the title.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun closeButton(view: View): View? = when {
        view is TextView && view.text == "Close" -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { closeButton(view.getChildAt(it)) }
        else -> null
    }

    private fun Activity.rows() = findViewById<RecyclerView>(R.id.edit_location_list_rv)!!
    /**
     * Scans only the children the RecyclerView has laid out, not every adapter item, and matches
     * one TextView's text exactly. It returns null when no row matches, which the waitFor calls
     * rely on.
     */
    private fun Activity.row(text: String) = rows().let { rv ->
        (0 until rv.childCount).map { rv.getChildAt(it) }.firstOrNull { texts(it).contains(text) }
    }

    /**
     * The referrer extra "MINE_TAB_PAGE" is the value the Mine tab's location row sends, so the
     * screen opens as it would from that tab; setup takes it through create, start and resume.
     */
    private fun openLocations(): ActivityController<EditLocationsActivity> = Robolectric.buildActivity(
        EditLocationsActivity::class.java,
        Intent(app, EditLocationsActivity::class.java).putExtra("com.weather.forecast.news.referrer", "MINE_TAB_PAGE"),
    ).setup()

    private fun Activity.search(keyword: String) {
        val field = findViewById<TextView>(R.id.edit_location_et)!!
        // The text is set before the editor action fires, so the Done handler reads the new
        // keyword.
        field.text = keyword
        field.onEditorAction(EditorInfo.IME_ACTION_DONE)
    }

    /**
     * Blocks on the first value of locationFlow, which is the location stored at the moment of the
     * call.
     */
    private fun savedLocation(): LocationInfo = runBlocking { prefs.locationFlow.first() }

    /** The device's LocationManager as the location repository reads it (the locator keeps the first Application). */
    private fun deviceLocationManager(): LocationManager {
        // The private field "context" is read by reflection, so renaming it in the repository
        // breaks every test that fakes a device position.
        val field = AnalyticsProvider.locationRepository.javaClass.getDeclaredField("context").apply { isAccessible = true }
        return (field.get(AnalyticsProvider.locationRepository) as Context).getSystemService(LocationManager::class.java)!!
    }

    private fun grantLocation() = shadowOf(app).grantPermissions(
        Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION
    )

    @Test
    fun aKeywordSearchListsTheCitiesAndPickingOneSavesIt() = StubServer.start(8790).use {
        val activity = openLocations().get()
        activity.search("seat")
        waitFor { activity.row("Seattle, Washington, USA") != null }

        // Clicking a search result should finish the screen with RESULT_OK and store the city,
        // which the next three lines check in that order.
        activity.row("Seattle, Washington, USA")!!.performClick()
        waitFor { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("Seattle", savedLocation().cityName)
    }

    @Test
    fun withThePermissionTheAutoItemNamesTheNearestCityToTheDevice() = StubServer.start(8790).use {
        grantLocation()
        val device = deviceLocationManager()
        shadowOf(device).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // 48.80 as a Double prints as "48.8", which is the string the saved lat is later compared
        // with.
        shadowOf(device).setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 48.80; longitude = 2.40
        })
        val activity = openLocations().get()
        waitFor { activity.row("Paris, Île-de-France, France") != null }

        activity.row("Paris, Île-de-France, France")!!.performClick()
        waitFor { activity.isFinishing }
        assertEquals("48.8", savedLocation().lat)
    }

    @Test
    fun recentlyViewedCitiesAreListedAndSelectable() = StubServer.start(8790).use {
        val recent = listOf("Paris" to "Paris, Île-de-France, France", "Tokyo" to "Tokyo, Tokyo, Japan")
        // The two cities are saved before the screen opens so that its first load already lists
        // them under "Recently viewed".
        offMain {
            recent.forEach { (city, long) ->
                AnalyticsProvider.userRepository().saveCityLocation(LocationInfo(cityName = city, longName = long, lat = "1", lng = "1", canUse = true))
            }
        }
        val activity = openLocations().get()
        waitFor { activity.row("Recently viewed") != null }
        assertTrue(activity.row("Tokyo, Tokyo, Japan") != null && activity.row("Paris, Île-de-France, France") != null)

        activity.row("Paris, Île-de-France, France")!!.performClick()
        waitFor { activity.isFinishing }
        assertEquals("Paris", savedLocation().cityName)
    }

    @Test
    fun refusingTheLocationPermissionKeepsThePermissionItemAndGrantingItDropsIt() = StubServer.start(8790).use {
        val activity = openLocations().get()
        waitFor { activity.rows().childCount > 0 }
        // The activity is not given the permission here, so the first row is the permission card
        // and tapping it starts CheckBackActivity with type "location".
        activity.rows().getChildAt(0).performClick() // the permission card heads the list
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(CheckBackActivity::class.java.name, intent.component!!.className)
        assertEquals("location", intent.getStringExtra("type"))

        // The user refused once before, so the system asks again.
        Manifest.permission.ACCESS_FINE_LOCATION.let { shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(it, true) }
        Manifest.permission.ACCESS_COARSE_LOCATION.let { shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(it, true) }
        val checkBack = Robolectric.buildActivity(CheckBackActivity::class.java, intent).setup().get()
        val request = shadowOf(checkBack).lastRequestedPermission
        // With the rationale flag set on both permissions, CheckBackActivity asks for coarse and
        // then fine location, in that order.
        assertEquals(listOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION), request.requestedPermissions.toList())
        checkBack.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED))
        // Drains the main looper so that the denial result reaches both screens before the asserts
        // read their state.
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(checkBack.isFinishing)
        // After the denial the list still opens with the permission card and also offers the
        // click_to_refresh row.
        assertTrue(activity.rows().getChildAt(0) is CardView)
        assertTrue(activity.row(app.getString(R.string.click_to_refresh)) != null)

        // Granted at the next tap, the screen closes and the list drops the item.
        activity.rows().getChildAt(0).performClick()
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val again = Robolectric.buildActivity(CheckBackActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        val grant = shadowOf(again).lastRequestedPermission
        // The grant is applied to the shadow before the result is delivered, so permission checks
        // made after the result agree with it.
        shadowOf(app).grantPermissions(*grant.requestedPermissions)
        again.onRequestPermissionsResult(grant.requestCode, grant.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(again.isFinishing)
        // The card leaves the list only after the result is handled, so this waits instead of
        // asserting at once.
        waitFor { activity.rows().getChildAt(0) !is CardView }
    }

    @Test
    fun backFromTheLocationsOpenedOnTheMineTabReturnsThere() = StubServer.start(8790).use {
        // A user who agreed and went through quick start before: App starts its modules at launch.
        completedFirstRun(app as App)
        AppLovinSdk.stubNoFill = true // no launch ad: the splash times out to the main screen
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Up to 20 s are allowed because, with no ad to show, the splash only moves on once its
        // own timeout passes on the looper clock.
        waitFor(20000) { main.findViewById<View>(R.id.action_mine) != null }
        main.findViewById<View>(R.id.action_mine)!!.performClick()
        waitFor { main.findViewById<View>(R.id.row_location_layout)?.isShown == true }

        main.findViewById<View>(R.id.row_location_layout)!!.performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(EditLocationsActivity::class.java.name, intent.component!!.className)
        val locations = Robolectric.buildActivity(EditLocationsActivity::class.java, intent).setup().get()
        locations.onBackPressedDispatcher.onBackPressed()
        assertTrue(locations.isFinishing)
        // MineFragment sits inside a top-level fragment, so this looks one level down, in each
        // top-level fragment's child manager.
        assertTrue(main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.any { it is MineFragment && it.isVisible })
    }

    // ---- rules the jobs rest on ----

    @Test
    fun anEmptyKeywordSearchesNothingAndUnknownWordsListNoCity() = StubServer.start(8790).use {
        val activity = openLocations().get()
        waitFor { activity.row("Popular cities") != null }
        activity.search("")
        // The expected result is that nothing changes, which waitFor cannot detect, so one fixed
        // second of looper time passes before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(activity.row("Popular cities") != null)

        activity.search("zzqx")
        // An unknown word replaces the popular list with an empty result: the header disappears
        // and Seattle is not listed either.
        waitFor { activity.row("Popular cities") == null }
        assertTrue(activity.row("Seattle, Washington, USA") == null)
    }

    @Test
    fun withoutThePermissionTappingTheAutoItemLocatesByIp() = StubServer.start(8790).use {
        // Reads the IP lookup straight from the stub and takes the first "cityName" value; a body
        // holding "cityName":"Oslo" would yield Oslo and match a row starting "Oslo, ".
        val ipCity = Regex("\"cityName\":\"([^\"]+)\"").find(URL("http://127.0.0.1:8790/ip").readText())!!.groupValues[1]
        val activity = openLocations().get()
        val refresh = app.getString(R.string.click_to_refresh)
        waitFor { activity.row(refresh) != null }
        activity.row(refresh)!!.performClick()
        waitFor { activity.rows().let { rv -> (0 until rv.childCount).any { texts(rv.getChildAt(it)).any { t -> t.startsWith("$ipCity, ") } } } }
    }

    @Test
    fun theFirstPermissionTapSendsTheUserToTheAppSettings() {
        // No rationale flag is set here, so CheckBackActivity treats the tap as a first request
        // and sends the user to the app's details settings with a hint toast instead of asking.
        val intent = CheckBackActivity.createIntent(app, "location", null)
        val checkBack = Robolectric.buildActivity(CheckBackActivity::class.java, intent).setup().get()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(checkBack).nextStartedActivity.action)
        assertEquals(app.getString(R.string.how_to_open_location), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun recentCitiesKeepTheLastThreeNewestFirst() = offMain {
        // Traced: Lima gives [Lima], Rome gives [Rome, Lima], Oslo gives [Oslo, Rome, Lima], the
        // second Rome moves to the front as [Rome, Oslo, Lima], and Cairo pushes Lima out, giving
        // [Cairo, Rome, Oslo].
        listOf("Lima", "Rome", "Oslo", "Rome", "Cairo").forEach {
            AnalyticsProvider.userRepository().saveCityLocation(LocationInfo(cityName = it, longName = it))
        }
        assertEquals(listOf("Cairo", "Rome", "Oslo"), prefs.recentlyViewedFlow.first()!!.map { it!!.cityName })
    }

    @Test
    fun anAutoLocationIsReplacedOnlyWhenTheDeviceMovedOver10Km() = StubServer.start(8790).use {
        grantLocation()
        val device = deviceLocationManager()
        shadowOf(device).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        fun moveTo(lat: Double, lng: Double) = shadowOf(device).setLastKnownLocation(
            LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply { latitude = lat; longitude = lng })
        val paris = LocationInfo(cityName = "Paris", lat = "48.8566", lng = "2.3522", isAutoLocation = true, canUse = true)
        // Paris is stored as the auto location before any device position is read, so it is the
        // saved value that the 10 km rule is measured against.
        offMain { AnalyticsProvider.userRepository().saveLocation(paris, "auto") }
        val repository = AnalyticsProvider.locationRepository

        // 48.90 is 0.0434° of latitude from Paris, about 4.8 km, and 2.40 is 0.0478° of longitude,
        // about 3.5 km at this latitude, which gives about 5.9 km in all, under the 10 km limit.
        moveTo(48.90, 2.40) // about 6 km away
        assertEquals(paris, runBlocking { repository.loadCurrentLocationInfo(true) })
        // Berlin is hundreds of kilometres away, so the location is looked up again, returned and
        // saved.
        moveTo(52.50, 13.40) // Berlin
        assertEquals("Berlin", runBlocking { repository.loadCurrentLocationInfo(true) }.cityName)
        assertEquals("Berlin", savedLocation().cityName)
    }
}
