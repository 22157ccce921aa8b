/*
 * Tests the ongoing weather notification (id 10001) that ResidentService posts. The settings
 * switch starts the service and removes the notification, and a later refresh redraws it in the
 * chosen temperature unit. At app start a scheduled job starts the service again, which also posts
 * a news line (id 10002). Each test runs against the StubServer on port 8790 and first stores a
 * located city and its weather through the repositories. Notification content is read by applying
 * its RemoteViews into a FrameLayout and reading TextViews by id.
 */
package com.weather.forecast.news.resident

import com.weather.forecast.news.waitUntil
import android.Manifest
import android.app.ActivityManager
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.RemoteViews
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.core.AnalyticsProvider
import app.core.AppInitTask
import app.core.ResidentNotifier
import com.renrafen.lib.weather.util.WeatherUnitManager
import com.weather.forecast.news.App
import com.weather.forecast.news.R
import com.weather.forecast.news.completedFirstRun
import com.weather.forecast.news.ui.NotificationSettingsActivity
import kotlinx.coroutines.runBlocking
import kotlin.math.roundToInt
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StubServer

/** The ongoing weather notification (id 10001) a returning user switches on and off in the notification settings. */
abstract class ResidentHost {
    protected val app = ApplicationProvider.getApplicationContext<App>()
    /**
     * A getter, so each access fetches the system service anew.
     */
    protected val manager get() = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /** The saved (located) city and its weather, as the Weather tab left them in the cache. */
    protected fun savedCityWithWeather() = runBlocking {
        // Marks the first run done, then grants the permission so notifications can be posted.
        completedFirstRun(app)
        shadowOf(app as Application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // The cast below fails the test if location resolution does not return LocationSuccess.
        val located = AnalyticsProvider.locationRepository.resolveCurrentLocation(allowIp = true, force = true)
        val city = (located as app.core.LocationSuccess).value
        // Stored with the "auto" source, as a located city.
        AnalyticsProvider.userRepository().saveLocation(city, "auto")
        // The fetched forecast is the block's last expression and so its result, which the tests
        // compare with the notification.
        AnalyticsProvider.weatherRepository.getCurrentWeather(city.lat, city.lng, city.cityName)
    }

    /**
     * Null until a notification with id 10001 is active.
     */
    protected fun notification(): Notification? = manager.activeNotifications.firstOrNull { it.id == 10001 }?.notification

    /**
     * Applies the RemoteViews to a new FrameLayout parent and reads the text of the view with that
     * id; a missing view fails the test via !!.
     */
    protected fun RemoteViews.text(id: Int): String =
        apply(app, FrameLayout(app)).findViewById<TextView>(id)!!.text.toString()
}

@RunWith(RobolectricTestRunner::class)
class ResidentTest : ResidentHost() {
    /** The switch on starts ResidentService, which posts the saved city's weather; off, the notification goes. */
    private fun switchOnAndRunTheService(): NotificationSettingsActivity {
        // Builds the settings screen through create, start and resume.
        val settings = Robolectric.buildActivity(NotificationSettingsActivity::class.java).setup().get()
        // Off then on makes the switch report a change to on even if it was already on.
        settings.binding.residentSwitch.isChecked = false
        settings.binding.residentSwitch.isChecked = true
        // The switch only requests the service start; the test reads that request and runs
        // ResidentService with it.
        val start = shadowOf(app as Application).nextStartedService
        assertEquals(ResidentService::class.java.name, start.component!!.className)
        Robolectric.buildService(ResidentService::class.java, start).create().startCommand(0, 1)
        return settings
    }

    @Test
    fun theSwitchShowsTheSavedCitysWeatherAndTakesItAway() {
        StubServer.start(8790).use {
            val forecast = savedCityWithWeather()
            val settings = switchOnAndRunTheService()
            // The service posts after its own work, so the test polls until the city line shows
            // the forecast's city.
            waitUntil { notification()?.contentView?.text(R.id.resident_weather_city_tv) == forecast.cityName }
            val shown = notification()!!
            assertEquals(forecast.cityName, shown.contentView.text(R.id.resident_weather_city_tv))
            // FLAG_ONGOING_EVENT marks the notification as ongoing.
            assertTrue(shown.flags and Notification.FLAG_ONGOING_EVENT != 0)
            // The expanded view's fifth temperature must be filled as well.
            assertTrue(shown.bigContentView.text(R.id.resident_weather_fifth_temperature_tv).isNotBlank())
            // Switching off must remove the notification at once and store the setting as off.
            settings.binding.residentSwitch.isChecked = false
            assertNull(notification())
            assertEquals(false, AnalyticsProvider.settings().isResidentEnabled())
        }
    }

    @Test
    fun theNextRefreshShowsTheChosenTemperatureUnit() {
        StubServer.start(8790).use {
            // Celsius is chosen before the forecast is fetched and the service runs.
            WeatherUnitManager.createWeatherUnitManager().setupTempUnit("℃")
            val forecast = savedCityWithWeather()
            switchOnAndRunTheService()
            waitUntil { notification()?.contentView?.text(R.id.resident_weather_city_tv) == forecast.cityName }
            // In Celsius the forecast's temperature is shown unchanged with a degree sign.
            assertEquals("${forecast.curFore.temperature}°", notification()!!.contentView.text(R.id.resident_weather_temperature_tv))
            // Units chosen in the weather settings; the next refresh ResidentService is asked for (MainFlowCollector's
            // new data), while the system lists it as running: the scene goes to it as a broadcast.
            WeatherUnitManager.createWeatherUnitManager().setupTempUnit("℉")
            // Lists ResidentService among the running services of the shadow ActivityManager.
            val running = ActivityManager.RunningServiceInfo().apply { service = ComponentName(app, ResidentService::class.java) }
            shadowOf(app.getSystemService(ActivityManager::class.java)).setServices(listOf(running))
            ResidentNotifier.startResidentService(app, 32, "new_data")
            // Celsius to Fahrenheit, rounded: 21 gives 21 × 1.8 + 32 = 69.8, shown as 70°.
            val f = (forecast.curFore.temperature * 1.8 + 32).roundToInt()
            waitUntil { notification()?.contentView?.text(R.id.resident_weather_temperature_tv) == "$f°" }
            assertEquals("$f°", notification()!!.contentView.text(R.id.resident_weather_temperature_tv))
        }
    }
}

/** In its own class (own JVM): PushInitializer starts once per process. */
@RunWith(RobolectricTestRunner::class)
class ResidentJobTest : ResidentHost() {
    /**
     * The news line notification (id 10002), or null when none is active.
     */
    private fun news(): Notification? = manager.activeNotifications.firstOrNull { it.id == 10002 }?.notification

    /**
     * Empty when there is no news notification or no content view.
     */
    private fun newsTitle() = news()?.contentView?.text(R.id.resident_title_tv).orEmpty()

    @Test
    fun theAppStartSchedulesResidentJobServiceWhichBringsTheNotificationBack() {
        StubServer.start(8790).use {
            shadowOf(app as Application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
            val forecast = savedCityWithWeather()
            // App.onCreate's push start (AppInitTask 7) on a start with consent and the permission
            // given schedules the resident job.
            AppInitTask(7).onPrivacyChanged(app, true)
            // Job 2124 must be pending and target ResidentJobService; !! fails the test if nothing
            // was scheduled.
            val job = (app.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler).getPendingJob(2124)!!
            assertEquals(ResidentJobService::class.java.name, job.service.className)
            // The job is run by hand with null parameters, and the service start it requests is
            // read next.
            Robolectric.buildService(ResidentJobService::class.java).create().get().onStartJob(null)
            val start = shadowOf(app as Application).nextStartedService
            assertEquals(ResidentService::class.java.name, start.component!!.className)
            // Runs ResidentService with that intent, as in the switch tests.
            Robolectric.buildService(ResidentService::class.java, start).create().startCommand(0, 1)
            waitUntil { notification()?.contentView?.text(R.id.resident_weather_city_tv) == forecast.cityName }
            assertEquals(forecast.cityName, notification()!!.contentView.text(R.id.resident_weather_city_tv))
            // Scene 48 refreshes the news line too (id 10002).
            waitUntil { newsTitle().isNotBlank() }
            val first = newsTitle()
            assertTrue(first.isNotBlank())
            // The news line's refresh icon: the running service shows the next article.
            news()!!.contentView.apply(app, FrameLayout(app)).findViewById<View>(R.id.resident_refresh_iv)!!.performClick()
            // Polls until the title is non-blank and differs from the first one.
            waitUntil { newsTitle().isNotBlank() && newsTitle() != first }
            assertNotEquals(first, newsTitle())
        }
    }
}
