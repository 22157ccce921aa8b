/*
 * Robolectric tests that drive MainActivity's Weather tab against a StubServer on port 8790. Each
 * test instance starts its own server, and tearDown closes it. Each test first calls
 * openWeatherTab, which saves a freshly resolved location, grants data-collection consent,
 * registers the app's modules, builds the activity and waits past the launch ad until the fragment
 * has a forecast or has attached its error view. The tests then click the fragment's binding views
 * and check what is shown against the fragment's own forecast, the cache files, and the
 * Robolectric shadows for toasts, dialogs, text-to-speech and started activities.
 */
package com.weather.forecast.news.ui.weather

import com.weather.forecast.news.weatherTabAfterLaunchAd
import com.weather.forecast.news.waitUntil
import com.weather.forecast.news.findText
import com.weather.forecast.news.pickPlace
import android.Manifest
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import app.core.AnalyticsProvider
import com.applovin.sdk.AppLovinSdk
import com.google.gson.JsonParser
import com.renrafen.lib.statistical.privacy.PrivacyManager
import com.renrafen.lib.weather.R
import com.renrafen.lib.weather.ui.current.alert.WeatherAlertActivity
import com.renrafen.lib.weather.util.WeatherSP
import com.renrafen.lib.weather.util.WeatherUnitManager
import com.weather.forecast.news.App
import com.weather.forecast.news.ui.MainActivity
import com.weather.forecast.news.util.OpenEditLocationReferrer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.ShadowToast
import server.StubServer
import java.io.File
import java.net.URL
import java.time.Duration
import java.util.Locale

/**
 * The Weather tab as MainActivity shows it after the first run, with the weather server on loopback.
 */
@RunWith(RobolectricTestRunner::class)
class WeatherTabTest {
    /**
     * The context is typed as App because openWeatherTab calls App.registerModules on it.
     */
    private val app = ApplicationProvider.getApplicationContext<App>()
    /**
     * Built with each test instance, so JUnit's fresh instance per test gives every test a new
     * server. It is nullable because a test may close it partway through and set it to null, and
     * tearDown then skips closing it a second time.
     */
    private var server: StubServer? = StubServer.start(8790)
    /**
     * Only openWeatherTab assigns this, so any test that reads controller must call openWeatherTab
     * first.
     */
    private lateinit var controller: ActivityController<MainActivity>

    @After
    fun tearDown() {
        server?.close()
        // Puts the ad SDK flag back to false after every test, so a value set during one test does
        // not carry into the next.
        AppLovinSdk.stubNoFill = false
    }

    /** Waits (the requests run off the main thread) while the main looper runs, until [done] holds. */
    /**
     * The first run is over (consent given, the located city saved, quick start ended); the app
     * starts again, the launch ad is closed and MainActivity shows the Weather tab.
     */
    private fun openWeatherTab(serverDown: Boolean = false): WeatherFragment {
        // runBlocking waits for these repository calls to finish, so the location is saved before
        // MainActivity is built and reads it.
        runBlocking {
            AnalyticsProvider.appSettings().resetPreferences()
            // If the result is anything other than LocationSuccess, the cast on the next line
            // throws ClassCastException and the test fails here.
            val located = AnalyticsProvider.locationRepository.resolveCurrentLocation(allowIp = true, force = true)
            AnalyticsProvider.userRepository().saveLocation((located as app.core.LocationSuccess).value, "auto")
        }
        // The server is closed before the activity exists, so the tab's very first fetch finds
        // nothing listening. That is why the wait below also accepts an attached wrongView.
        if (serverDown) {
            server!!.close()
            server = null
        }
        // Consent is set and modules are registered before buildActivity, so the activity starts
        // as it would for a user who has finished the first run.
        PrivacyManager.getInstance().setUserAgreeAuthorizeDataCollection(app, true)
        app.registerModules(app, true)
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The wait ends on either outcome: a loaded forecast, or the error view placed in the
        // hierarchy.
        return weatherTabAfterLaunchAd(controller.get()) { it.forecast != null || it.wrongView.parent != null }
    }

    @Test
    fun showsTheWeatherTheServerComputedForTheSavedLocationInTheChosenUnits() {
        // Chosen as the units screen stores them (the unit manager is one per process).
        WeatherUnitManager.createWeatherUnitManager().setupTempUnit(WeatherUnitManager.TEMP_UNIT_F)
        // Both units are stored before openWeatherTab, so the tab's first render already uses °F
        // and km/h.
        WeatherUnitManager.createWeatherUnitManager().setupWindSpeedUnit(WeatherUnitManager.SPEED_UNIT_KPH)
        val fragment = openWeatherTab()
        val forecast = fragment.forecast!!
        val b = fragment.binding
        assertEquals(forecast.cityName, b.tvLocation.text.toString())
        val current = b.currentWeatherView
        // The °F symbol is shown because TEMP_UNIT_F was chosen above.
        assertEquals("℉", current.findViewById<TextView>(R.id.tv_temperature_unit)!!.text.toString())
        assertTrue(current.findViewById<TextView>(R.id.tv_temperature)!!.text.isNotBlank())
        assertTrue(current.findViewById<TextView>(R.id.tv_last_update_time)!!.text.isNotBlank())
        // Only lower bounds are checked: at least 24 hourly rows and at least 7 daily rows.
        assertTrue(b.hourlyForecastView.findViewById<RecyclerView>(R.id.rv_hourly_forecast)!!.adapter!!.itemCount >= 24)
        assertTrue(b.dailyForecastView.findViewById<RecyclerView>(R.id.rv_daily_forecast)!!.adapter!!.itemCount >= 7)
        assertTrue(b.weatherDetailView.isVisible && b.sunRiseSetView.isVisible && b.moonInfoView.isVisible)
        // The rain card must be visible exactly when at least one hour has precipitation above
        // zero, and hidden otherwise.
        assertEquals(forecast.hourForecasts.any { it.precipitation > 0 }, b.cardRainPrecipitation.isVisible)
        // The AQI card's visibility follows whether the current forecast carries an aqi object.
        assertEquals(forecast.curFore.aqi != null, b.aqiInfoView.isVisible)
        // The server's m/s in km/h.
        val kph = String.format(Locale.US, "%.1f", forecast.curFore.windSpeed * 3.6).removeSuffix(".0")
        // For example, 2.5 m/s becomes 9.0, is formatted as "9.0" and trimmed to "9", so the
        // detail card must contain "9kph". 1.2 m/s becomes 4.32, formatted as "4.3", giving
        // "4.3kph".
        assertNotNull(findText(b.weatherDetailView, "${kph}kph"))
    }

    /** A city of the server's list, other than [shown], with rain in its hours. */
    private fun rainyCity(shown: String?): String = File("stubs/server/cities.tsv").readLines()
        .filter { !it.startsWith("#") }.map { it.split('\t') }.first { f ->
            f[0] != shown && JsonParser.parseString(URL("http://127.0.0.1:8790/api/v1/weather?lat=${f[4]}&lon=${f[5]}").readText())
                .asJsonObject["fch"].asJsonArray.any { it.asJsonObject["pr"].asDouble > 0 }
        }[0]

    @Test
    fun aPlacePickedFromTheLocationNameIsShownOnReturnWithItsRainChart() {
        val fragment = openWeatherTab()
        // rainyCity asks the live server, so the chosen city is one with rain and differs from the
        // one already shown. If no city qualifies, first throws NoSuchElementException.
        val city = rainyCity(fragment.forecast!!.cityName)
        fragment.binding.tvLocation.performClick()
        // asked is the Intent that opened the picker. Its referrer extra must name the Weather tab
        // page.
        val asked = pickPlace(controller.get(), city)
        assertEquals(OpenEditLocationReferrer.WEATHER_TAB_PAGE.name, asked.getStringExtra("com.weather.forecast.news.referrer"))
        // The new city's forecast loads off the main thread, so the test waits until the
        // fragment's forecast carries the picked name.
        waitUntil { fragment.forecast?.cityName == city }
        val b = fragment.binding
        assertEquals(city, b.tvLocation.text.toString())
        assertTrue(b.cardRainPrecipitation.isVisible)
        // The tab is drawn as the screen draws it, scrolled to the rain chart.
        b.weatherBackground.scrollTo(0, b.cardRainPrecipitation.top)
        val decor = controller.get().window.decorView
        // The bitmap is the size of the decor view, which must already be laid out: a zero width
        // or height makes createBitmap throw. The test passes if drawing the chart throws nothing.
        decor.draw(Canvas(Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)))
    }

    @Test
    fun pullToRefreshIsAnsweredByTheFreshCacheWhenTheServerIsGone() {
        val fragment = openWeatherTab()
        // The first load must have written both the weather and the AQI cache files before the
        // server goes away.
        assertTrue(File(app.cacheDir, "weather/wd.json").isFile && File(app.cacheDir, "weather/aqi.json").isFile)
        // updateTime identifies which forecast is on screen, so it shows afterwards whether the
        // refresh replaced it.
        val shown = fragment.forecast!!.updateTime
        server!!.close()
        server = null
        // onRefresh is called directly, just as a pull gesture would call it.
        fragment.onRefresh()
        waitUntil { !fragment.binding.weatherRefreshLayout.isRefreshing }
        // The unchanged updateTime shows that the cached forecast answered the refresh.
        assertEquals(shown, fragment.forecast!!.updateTime)
        assertTrue(fragment.binding.currentWeatherView.isVisible)
        // With no server and a fresh cache, the error view must stay detached from the hierarchy.
        assertTrue(fragment.wrongView.parent == null)
    }

    @Test
    fun theAlertRowAsksForNotificationsThenLocationAndOpensAnActiveWarning() {
        val fragment = openWeatherTab()
        val current = fragment.binding.currentWeatherView
        val row = current.findViewById<View>(R.id.ll_alert)!!
        val warning = fragment.forecast!!.warningForecast
        // When the server's forecast has an active warning, the row opens WeatherAlertActivity and
        // the permission steps below do not apply.
        if (warning?.hasWarning == true) {
            row.performClick()
            assertEquals(WeatherAlertActivity::class.java.name, shadowOf(controller.get()).nextStartedActivity.component!!.className)
            return
        }
        // With no warning, the row first asks for the notification permission.
        assertTrue(row.isVisible && findText(row, app.getString(R.string.grant_notification_permission)) != null)
        shadowOf(app as Application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // refreshAlert rebuilds the row after each grant, moving it to the next request.
        current.refreshAlert()
        assertTrue(row.isVisible && findText(row, app.getString(R.string.grant_location_permission)) != null)
        shadowOf(app as Application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        current.refreshAlert()
        // Once both permissions are granted and there is no warning, the row hides itself.
        assertFalse(row.isVisible)
    }

    @Test
    fun theAddWidgetCardPagesItsPreviewsAndOffersTheWidgets() {
        val fragment = openWeatherTab()
        val card = fragment.binding.addWidgetView
        assertTrue(card.isVisible)
        val pager = card.findViewById<ViewPager2>(R.id.viewPager2)!!
        // The pager holds exactly four widget previews.
        assertEquals(4, pager.adapter!!.itemCount)
        val first = pager.currentItem
        // Advancing the main looper's clock by 3 s must be enough for the pager to turn a page on
        // its own.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertTrue(pager.currentItem != first)
        // Clicking the card must show a dialog.
        card.performClick()
        assertNotNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun theVoiceButtonReadsTheWeatherAloudOnceTheEngineIsReady() {
        // Registers the device's first locale as available, so the shadow engine accepts the app's
        // language.
        ShadowTextToSpeech.addLanguageAvailability(app.resources.configuration.locales[0])
        val fragment = openWeatherTab()
        val voice = fragment.binding.currentWeatherView.findViewById<View>(R.id.iv_voice)!!
        // The last TextToSpeech created is taken to be the one the fragment made while
        // openWeatherTab ran.
        val tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        // The shadow engine never reports its start-up; until the app hears SUCCESS it only says so.
        voice.performClick()
        assertEquals(app.getString(R.string.tts_error), ShadowToast.getTextOfLatestToast())
        assertEquals(null, tts.lastSpokenText)
        // Delivering SUCCESS to the app's own init listener is what allows the next click to
        // speak.
        tts.onInitListener.onInit(TextToSpeech.SUCCESS)
        voice.performClick()
        // The spoken text must begin with "Today in <city>:" for the city shown.
        assertTrue(tts.lastSpokenText!!.startsWith("Today in ${fragment.forecast!!.cityName}:"))
    }

    @Test
    fun theAqiCardHidesItsBodyAtMinus999() {
        val fragment = openWeatherTab()
        val card = fragment.binding.aqiInfoView
        val root = card.findViewById<View>(R.id.aqi_root)!!
        val aqi = fragment.forecast!!.curFore.aqi!!
        assertTrue(card.isVisible && root.isVisible)
        // Giving the card a copy whose aqi is -999 hides the aqi_root body while the card itself
        // stays.
        card.setContent(aqi.copy(aqi = -999))
        assertFalse(root.isVisible)
        // setContent is reversible: handing back the real AQI shows the body again.
        card.setContent(aqi)
        assertTrue(root.isVisible)
    }

    @Test
    fun comingBackFromASecondPageShowsTheRateDialogOnce() {
        val fragment = openWeatherTab()
        val activity = controller.get()
        // The result carries from=weather_second_page_back, the value the tab reacts to when it
        // comes back.
        val back = Intent().putExtra("from", "weather_second_page_back")
        // Clicking the daily card starts a second page for a result. The shadow records that
        // Intent, and receiveResult answers it.
        fragment.binding.dailyForecastView.performClick()
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, android.app.Activity.RESULT_OK, back)
        // Idling runs the posted work, which shows the rate dialog.
        shadowOf(Looper.getMainLooper()).idle()
        // The cast fails the test if the latest dialog is not a RateDialog.
        val dialog = ShadowDialog.getLatestDialog() as app.core.RateDialog
        // The show counter in WeatherSP must read exactly 1 after the first return.
        assertEquals(1L, WeatherSP.getLong("rate_dialog_show_times", 0L))
        dialog.dismiss()
        fragment.binding.dailyForecastView.performClick()
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, android.app.Activity.RESULT_OK, back)
        shadowOf(Looper.getMainLooper()).idle()
        // After a second identical round trip, the latest dialog is still the dismissed one, so no
        // new dialog was shown.
        assertTrue(ShadowDialog.getLatestDialog() === dialog)
    }
}
