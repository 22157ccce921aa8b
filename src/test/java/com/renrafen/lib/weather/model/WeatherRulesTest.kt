/*
 * Checks three model rules without a server. A reply counts as successful only when both its
 * status and its data-set id match. The moon-phase calculation gives the same new- and full-moon
 * gaps for two instants one lunar month apart, and it shows its percent as text. The current
 * forecast is replaced by the forecast for the clock's hour when the stored one is old.
 * Robolectric supplies the Android framework that `ApplicationProvider` and `GlobalConfig` need,
 * so the tests run on the JVM.
 */
package com.renrafen.lib.weather.model

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import com.renrafen.lib.config.GlobalConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)

class WeatherRulesTest {

    /**
     * Builds a `WeatherResponse` with Gson straight from JSON text, so each case below differs
     * from the others in only one key.
     */
    private fun response(json: String) = Gson().fromJson(json, WeatherResponse::class.java)

    @Test
    fun onlyAnOkAnswerFromTheFirstDataSetIsValid() {
        // Only the pair status "ok" with d_id 1 is accepted. Changing either key alone (d_id 2, or
        // status "fail") makes `isSuccess` false.
        assertTrue(response("""{"status":"ok","d_id":1}""").isSuccess())
        assertFalse(response("""{"status":"ok","d_id":2}""").isSuccess())
        assertFalse(response("""{"status":"fail","d_id":1}""").isSuccess())
    }

    @Test
    fun moonGapsRepeatEveryLunarMonthAndTheTextShowsThePercent() {
        // The phase calculation runs with `GlobalConfig` already holding the application context,
        // so it is initialized before the first `calculatePhaseData` call.
        GlobalConfig.getInstance().init(ApplicationProvider.getApplicationContext<Application>())
        val now = CalculatePhaseData(0L).calculatePhaseData()
        // 2551442976 is the distance the test treats as one lunar month after the instant 0, so
        // both gaps must come out equal.
        val nextMonth = CalculatePhaseData(2551442976L).calculatePhaseData()
        assertEquals(now.newMoonGap, nextMonth.newMoonGap)
        assertEquals(now.fullMoonGap, nextMonth.fullMoonGap)
        assertTrue(now.newMoonGap in 0..29)
        assertTrue(now.fullMoonGap in 1..30)
        // The text takes the integer part of |phasePercent| / 100. For example, 4599 gives "45%",
        // and -4599 also gives "45%".
        assertEquals("${abs(now.phasePercent.toInt()) / 100}%", now.phaseText)
    }

    @Test
    fun anHourOldCurrentForecastGivesWayToThisHourNotTheHourTwelveHoursAway() {
        // Minutes and seconds are zeroed but milliseconds are not. Dividing by 1000 below drops
        // them, so the hour's timestamp is in whole seconds.
        val thisHour = Calendar.getInstance().apply { set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0) }
        // Moves 12 hours away without leaving the day: 09:00 becomes 21:00 and 15:00 becomes
        // 03:00. The distractor therefore has the same clock minute but the wrong hour.
        val otherHalf = (thisHour.clone() as Calendar).apply { add(Calendar.HOUR_OF_DAY, if (get(Calendar.HOUR_OF_DAY) < 12) 12 else -12) }
        fun hour(at: Calendar, temperature: Int) =
            HourForecast(temperature, "X000", (at.timeInMillis / 1000).toInt(), 0)
        // dts = 0 puts the current forecast at the start of the epoch, so it is older than an hour
        // whenever the test runs.
        val stale = CurrentForecast(dts = 0, stationDist = 0, temperature = 0, uvIndex = 0, realFeel = 0, windSpeed = 0f,
            humidity = 0, pressure = 0f, visibility = 0f, precipitationOverSix = 0f, dewPoint = 0f, prestend = 0, cloudCover = 0)
        // The wrong-hour forecast is listed first, so taking the first hourly entry would give 30
        // and fail the assertion.
        val forecast = WeatherForecast(1, 0, stale, emptyList(), listOf(hour(otherHalf, 30), hour(thisHour, 20)), WarningForecast())
        // 20 can only come from the hour whose time matches the clock's hour.
        assertEquals(20, forecast.curFore.temperature)
    }
}
