/*
 * Robolectric tests of the home-screen widgets. Each test class extends WidgetHost, which starts a
 * StubServer on port 8790, exposes Robolectric's shadow AppWidgetManager as host, and supplies
 * helpers to save a located city with its weather and to open the Weather tab. The tests create or
 * bind widgets with host and wait until the provider's views show the saved city. They also drive
 * RefreshWidgetService by hand from the Intent it was started with, pin a widget from the tab's
 * add card, and change the temperature unit, checking each result on the widget's views.
 */
package com.weather.forecast.news.widget

import com.weather.forecast.news.weatherTabAfterLaunchAd
import com.weather.forecast.news.waitUntil
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.core.AnalyticsProvider
import com.renrafen.lib.statistical.privacy.PrivacyManager
import com.renrafen.lib.weather.model.WeatherForecast
import com.renrafen.lib.weather.util.WeatherUnitManager
import com.weather.forecast.news.App
import com.weather.forecast.news.R
import com.weather.forecast.news.completedFirstRun
import com.weather.forecast.news.ui.MainActivity
import com.weather.forecast.news.ui.weather.WeatherFragment
import com.weather.forecast.news.widget.weather.WidgetTimeWeather4x2
import com.weather.forecast.news.widget.weather.WidgetWeather2x2
import com.weather.forecast.news.widget.weather.WidgetWeatherDaily4x2
import com.weather.forecast.news.widget.weather.WidgetWeatherHourly4x2
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StubServer
import java.time.Duration
import java.time.LocalDate
import java.time.format.TextStyle
import java.util.Locale

/**
 * The home-screen widgets, hosted by Robolectric's AppWidgetManager, with the weather server on loopback.
 * One test per class: WeatherWidgetHelper holds the AppWidgetManager of the process's application.
 */
abstract class WidgetHost {
    protected val app = ApplicationProvider.getApplicationContext<App>()
    /**
     * Started when the test instance is constructed and closed in tearDown, so each test class
     * gets its own server.
     */
    private val server = StubServer.start(8790)
    /**
     * A getter, so every use takes the shadow of the current application's AppWidgetManager.
     */
    protected val host get() = shadowOf(AppWidgetManager.getInstance(app))
    /**
     * This order matches the layouts list in WidgetTest, which zip pairs with it by index.
     */
    protected val providers = listOf(WidgetWeather2x2::class.java, WidgetTimeWeather4x2::class.java,
        WidgetWeatherHourly4x2::class.java, WidgetWeatherDaily4x2::class.java)

    @After
    fun tearDown() = server.close()

    /** A returning user's located city and its weather, as the Weather tab left them in the cache. */
    protected fun savedCityWithWeather(): WeatherForecast = runBlocking {
        // runBlocking makes the resolved city, the saved location and the fetched weather all
        // exist before the test goes on. The result of the block is the forecast.
        val located = AnalyticsProvider.locationRepository.resolveCurrentLocation(allowIp = true, force = true)
        // A result other than LocationSuccess makes this cast throw ClassCastException.
        val city = (located as app.core.LocationSuccess).value
        AnalyticsProvider.userRepository().saveLocation(city, "auto")
        AnalyticsProvider.weatherRepository.getCurrentWeather(city.lat, city.lng, city.cityName)
    }

    /**
     * Returns null when the widget has no view yet or that view lacks the id, which lets waitUntil
     * poll it.
     */
    protected fun text(widgetId: Int, id: Int) = host.getViewFor(widgetId)?.findViewById<TextView>(id)?.text?.toString()

    /**
     * Unlike text, this throws NullPointerException when the widget's view or the id is absent.
     */
    protected fun view(widgetId: Int, id: Int) = host.getViewFor(widgetId)!!.findViewById<View>(id)!!

    /** MainActivity after the launch ad (closed), showing the Weather tab with the forecast. */
    protected fun openWeatherTab(): WeatherFragment {
        // Consent is set and preferences are reset before registerModules and buildActivity,
        // matching the order WeatherTabTest uses.
        PrivacyManager.getInstance().setUserAgreeAuthorizeDataCollection(app, true)
        runBlocking { AnalyticsProvider.appSettings().resetPreferences() }
        app.registerModules(app, true)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The wait ends only on a loaded forecast, so callers save a city with its weather first.
        return weatherTabAfterLaunchAd(activity) { it.forecast != null }
    }
}

@RunWith(RobolectricTestRunner::class)
class WidgetTest : WidgetHost() {
    @Test
    fun eachWidgetShowsTheSavedCitysWeatherRefreshesThroughTheServiceAndOpensTheApp() {
        // The first run is marked complete before any widget exists, so the providers draw the
        // weather and not a first-run state.
        completedFirstRun(app)
        val forecast = savedCityWithWeather()
        val layouts = listOf(R.layout.layout_widget_weather_2x2, R.layout.layout_widget_time_weather_4x2,
            R.layout.layout_widget_weather_hourly_4x2, R.layout.layout_widget_weather_daily_4x2)
        val ids = providers.zip(layouts).map { (provider, layout) ->
            val id = host.createWidget(provider, layout)
            waitUntil { text(id, R.id.tvLocation) == forecast.cityName }
            // The provider's class name is used as the message, so a failure names the widget that
            // failed.
            assertEquals(provider.simpleName, forecast.cityName, text(id, R.id.tvLocation))
            assertEquals(forecast.curFore.showCurrentTemperature(), text(id, R.id.tvCurrTemp))
            id
        }
        // The time widget's date ends with today's weekday.
        val today = LocalDate.now().dayOfWeek.getDisplayName(TextStyle.FULL, Locale.getDefault())
        assertTrue(text(ids[1], R.id.tvCurrDate)!!.endsWith(" $today"))
        val daily = ids[3]
        // RefreshWidgetService drops requests within 2 s of the last; a device has been up longer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        view(daily, R.id.ivRefresh).performClick()
        // Robolectric records the service that the refresh icon starts without running it, so the
        // next line builds it by hand from that same Intent.
        val refresh = shadowOf(app as Application).nextStartedService
        assertEquals(RefreshWidgetService::class.java.name, refresh.component!!.className)
        // Calls startCommand with flags 0 and startId 1, as a first start would.
        Robolectric.buildService(RefreshWidgetService::class.java, refresh).create().startCommand(0, 1)
        // The update broadcast reaches the widget: a spinner while it fetches, then the fresh weather.
        waitUntil { view(daily, R.id.progressBar).visibility == View.VISIBLE }
        // The progress bar shows while the refresh fetches.
        assertEquals(View.VISIBLE, view(daily, R.id.progressBar).visibility)
        waitUntil { view(daily, R.id.ivRefresh).visibility == View.VISIBLE }
        // Once the refresh icon is back, the progress bar is INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, view(daily, R.id.progressBar).visibility)
        assertEquals(forecast.cityName, text(daily, R.id.tvLocation))

        // Clicking the background starts MainActivity with extras that identify the daily widget.
        view(daily, R.id.viewBg).performClick()
        val open = shadowOf(app as Application).nextStartedActivity
        assertEquals(MainActivity::class.java.name, open.component!!.className)
        assertEquals("weather_daily_4x2", open.getStringExtra("type"))
        assertEquals("WidgetWeather", open.getBundleExtra("extra_bundle")!!.getString("extra_config"))
    }
}

/** A widget placed while an earlier process ran: in this new process its refresh is the app's first work. */
@RunWith(RobolectricTestRunner::class)
class WidgetNewProcessTest : WidgetHost() {
    @Test
    fun aRefreshInANewProcessUpdatesTheWidgetAndEndsItsNotification() {
        // The shadow is taken before the service runs, so its notifications can be read later.
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        completedFirstRun(app)
        val forecast = savedCityWithWeather()
        // Binds id 7 to the daily provider with no earlier drawing, as a widget left by another
        // process would be.
        host.bindAppWidgetId(7, ComponentName(app, WidgetWeatherDaily4x2::class.java))
        // What the widget's refresh icon (WeatherWidgetHelper.createRefreshIntent) has the system start.
        val refresh = Intent(app, RefreshWidgetService::class.java).putExtra("type", "weather_daily_4x2").putExtra("extra_app_widget_id", 7)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // The service is built from the hand-made Intent, then create and startCommand run as the
        // system would run them.
        val service = Robolectric.buildService(RefreshWidgetService::class.java, refresh).create().startCommand(0, 1)
        // While starting, the service posts a notification under id 10009 titled with the
        // refreshing string.
        assertEquals(app.getString(R.string.refreshing), notifications.getNotification(10009).extras.getString(Notification.EXTRA_TITLE))
        waitUntil { text(7, R.id.tvLocation) == forecast.cityName }
        assertEquals(forecast.cityName, text(7, R.id.tvLocation))
        // The service is stopped; as the system then ends it, "Refreshing" goes.
        assertEquals(RefreshWidgetService::class.java.name, shadowOf(app as Application).nextStoppedService.component!!.className)
        service.destroy()
        // After destroy, notification 10009 is gone.
        assertNull(notifications.getNotification(10009))
    }
}

@RunWith(RobolectricTestRunner::class)
class WidgetPinTest : WidgetHost() {
    @Test
    fun theAddWidgetCardPinsTheWidgetShownWhichTheHostThenUpdates() {
        // The city and its weather are saved before the tab opens, because openWeatherTab waits
        // for a forecast.
        val forecast = savedCityWithWeather()
        // Without pin support, the host would refuse the pin request that btnAdd makes.
        host.setRequestPinAppWidgetSupported(true)
        val card = openWeatherTab().binding.addWidgetView
        card.findViewById<View>(R.id.btnAdd)!!.performClick()
        // widgetAddResult becomes 999 once the pin request has gone through.
        waitUntil { AnalyticsProvider.locationPrefs().widgetAddResult == 999 }
        assertEquals(999, AnalyticsProvider.locationPrefs().widgetAddResult)
        val manager = AppWidgetManager.getInstance(app)
        // single fails the test unless exactly one of the four providers received a widget id.
        val pinned = providers.single { manager.getAppWidgetIds(ComponentName(app, it)).isNotEmpty() }
        val id = manager.getAppWidgetIds(ComponentName(app, pinned)).single()
        // The launcher asks the new widget's provider for its first update.
        app.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(ComponentName(app, pinned))
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id)))
        waitUntil { text(id, R.id.tvLocation) == forecast.cityName }
        assertEquals(forecast.cityName, text(id, R.id.tvLocation))
    }
}

@RunWith(RobolectricTestRunner::class)
class WidgetUnitsTest : WidgetHost() {
    @Test
    fun aTemperatureUnitChangeReachesTheWidgets() {
        // Celsius is stored before the weather and the widget exist, so the widget first shows ℃.
        WeatherUnitManager.createWeatherUnitManager().setupTempUnit("℃")
        savedCityWithWeather()
        val fragment = openWeatherTab()
        val id = host.createWidget(WidgetWeather2x2::class.java, R.layout.layout_widget_weather_2x2)
        waitUntil { text(id, R.id.tvTempUnit) == "℃" }
        assertEquals("℃", text(id, R.id.tvTempUnit))
        // Only the stored unit changes. The widget must pick up ℉ with no further call from the
        // test.
        WeatherUnitManager.createWeatherUnitManager().setupTempUnit("℉")
        waitUntil { text(id, R.id.tvTempUnit) == "℉" }
        assertEquals("℉", text(id, R.id.tvTempUnit))
        // The widget's temperature must match the tab's forecast shown in the new unit.
        assertEquals(fragment.forecast!!.curFore.showCurrentTemperature(), text(id, R.id.tvCurrTemp))
    }
}
