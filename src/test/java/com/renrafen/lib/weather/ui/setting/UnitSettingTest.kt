/*
 * Covers the unit settings end to end. A touch on the temperature control of `SettingActivity`
 * must store ℉ and publish it in the manager's state, and the daily screen must then convert the
 * server's Celsius values. A second test writes older stored unit values, builds a new
 * `WeatherUnitManagerImpl` and checks that they are rewritten and that wind and pressure convert
 * as expected. The unit manager is shared across the process, so the temperature unit read when
 * the class is instantiated is restored after each test.
 */
package com.renrafen.lib.weather.ui.setting

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.renrafen.lib.statistical.privacy.PrivacyManager
import com.renrafen.lib.weather.R
import com.renrafen.lib.weather.repo.WeatherRepository
import com.renrafen.lib.weather.ui.daily.DailyDetailActivity
import com.renrafen.lib.weather.util.OpenDailyDetailReferrer
import com.renrafen.lib.weather.util.WeatherSP
import com.renrafen.lib.weather.util.WeatherUnitManager
import com.renrafen.lib.weather.util.WeatherUnitManagerImpl
import com.weather.forecast.news.App
import kotlinx.coroutines.runBlocking
import kotlin.math.roundToInt
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class UnitSettingTest {
    private val app = ApplicationProvider.getApplicationContext<App>()
    /**
     * JUnit builds a new instance for each test, so `tempUnit` is read again before every test
     * from whatever the previous test restored.
     */
    private val units = WeatherUnitManager.createWeatherUnitManager()
    private val tempUnit = units.currentTempUnit()

    @Before
    fun startAfterConsent() {
        PrivacyManager.getInstance().setUserAgreeAuthorizeDataCollection(app, true)
        app.registerModules(app, true)
    }

    // The unit manager is one per process: put the user's choice back for the other tests.
    @After
    fun restore() = units.setupTempUnit(tempUnit)

    /**
     * Sends a DOWN and then an UP 50 ms later at the same x and at half the view's height. Both
     * events carry `t` as their down time, so the view sees them as one gesture.
     */
    private fun tap(view: View, x: Float) {
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, view.height / 2f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, view.height / 2f, 0))
    }

    @Test
    fun choosingFahrenheitIsStoredAndTheForecastShowsIt() {
        // Starts from °C so that the tap below has a change to make.
        units.setupTempUnit(WeatherUnitManager.TEMP_UNIT_C)
        // The Mine tab's "units" row starts the screen with a plain intent.
        val activity = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        // Lets the setting screen finish its first layout; without it the control's width would
        // still be 0.
        shadowOf(Looper.getMainLooper()).idle()
        val temp = activity.requireViewById<UnitCheckView>(R.id.uc_reset_temp)
        // Touches three quarters of the way across the control; the assertions below expect this
        // point to select ℉.
        tap(temp, temp.width * 0.75f)

        assertEquals("℉", WeatherSP.getString("temp_unit"))
        // After the change the manager's state holds only the temperature entry, and it holds ℉.
        assertEquals(mapOf("TEMP_UNITS" to "℉"), units.weatherUnitState.value)
        // The server's °C come out in °F on the weather screens.
        val forecast = StubServer.start(8790).use {
            // Fetched after the unit change, so the daily screen below is built with ℉ in effect.
            runBlocking { WeatherRepository().getCurrentWeather("47.61", "-122.33", isByActivity = true) }
        }
        val daily = Robolectric.buildActivity(DailyDetailActivity::class.java,
            DailyDetailActivity.createIntent(app, forecast.dayForecasts, OpenDailyDetailReferrer.CARD_DAILY)).setup().get()
        val first = daily.requireViewById<RecyclerView>(R.id.rv_daily_forecast).getChildAt(0)
        // Expected value is C × 1.8 + 32, rounded to the nearest whole degree. For example, 20.0
        // gives 68 and 21.5 gives 70.7, which rounds to 71, shown as "71°".
        assertEquals("${(forecast.dayForecasts[0].highTemperature * 1.8 + 32).roundToInt()}°",
            first.requireViewById<TextView>(R.id.tv_temperature_max).text)
    }

    @Test
    fun storedUnitsAreMigratedAndConverted() {
        // Older versions stored "12Hour" and "Km"; a new manager rewrites them.
        WeatherSP.setString("clock_unit", "12Hour", true)
        // The next three keys are written before the manager exists, so the values it reads and
        // rewrites are the ones set here.
        WeatherSP.setString("distance_unit", "Km", true)
        // Speed set to Beaufort, so the first `parseWindSpeed` calls below return a force number.
        WeatherSP.setString("speed_unit", "BFT", true)
        WeatherSP.setString("pres_unit", "mmHg", true)
        // A new manager rewrites the stored values when it is constructed, so the reads just below
        // already see the new forms.
        val manager = WeatherUnitManagerImpl()
        // "12Hour" is rewritten to "12 hour".
        assertEquals("12 hour", WeatherSP.getString("clock_unit"))
        // "Km" is rewritten and reported as "km".
        assertEquals("km", manager.currentDistanceUnit())
        // Beaufort bounds are inclusive; hPa to mmHg.
        assertEquals("1", manager.parseWindSpeed(1.5f))
        // 1.5 m/s still counts as force 1, and anything above it, such as 1.51, moves to force 2.
        assertEquals("2", manager.parseWindSpeed(1.51f))
        // m/s in km/h and mph.
        manager.setupWindSpeedUnit(WeatherUnitManager.SPEED_UNIT_KPH)
        // 9.0 m/s × 3.6 = 32.4 km/h, shown with one decimal.
        assertEquals("32.4", manager.parseWindSpeed(9.0f))
        manager.setupWindSpeedUnit(WeatherUnitManager.SPEED_UNIT_MPH)
        // 7.7 m/s × 2.23694 ≈ 17.22 mph, shown as "17.2".
        assertEquals("17.2", manager.parseWindSpeed(7.7f))
        // With "mmHg" stored, 1013.25 hPa × 0.750062 ≈ 760.0, shown with no decimals.
        assertEquals("760", manager.parsePres(1013.25f))
        // A unit other than the known temperature units is rejected with
        // `IllegalArgumentException`.
        assertThrows(IllegalArgumentException::class.java) { manager.setupTempUnit("K") }
    }
}
