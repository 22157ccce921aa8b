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
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)

class WeatherRulesTest {

    private fun response(json: String) = Gson().fromJson(json, WeatherResponse::class.java)

    @Test
    fun onlyAnOkAnswerFromTheFirstDataSetIsValid() {
        assertTrue(response("""{"status":"ok","d_id":1}""").isSuccess())
        assertFalse(response("""{"status":"ok","d_id":2}""").isSuccess())
        assertFalse(response("""{"status":"fail","d_id":1}""").isSuccess())
    }

    @Test
    fun moonGapsRepeatEveryLunarMonthAndTheTextShowsThePercent() {
        GlobalConfig.getInstance().init(ApplicationProvider.getApplicationContext<Application>())
        val now = CalculatePhaseData(0L).calculatePhaseData()
        val nextMonth = CalculatePhaseData(2551442976L).calculatePhaseData()
        assertEquals(now.newMoonGap, nextMonth.newMoonGap)
        assertEquals(now.fullMoonGap, nextMonth.fullMoonGap)
        assertTrue(now.newMoonGap in 0..29)
        assertTrue(now.fullMoonGap in 1..30)
        assertEquals("${abs(now.phasePercent.toInt()) / 100}%", now.phaseText)
    }
}
