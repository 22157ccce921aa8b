/*
 * Searches for a partial city name against the StubServer on port 8790 and expects a non-empty
 * city list with Seattle first.
 */
package com.weather.forecast.news.data.geo.repo

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.core.AnalyticsProvider
import app.core.LocationSuccess
import com.renrafen.lib.config.GlobalConfig
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.StubServer

@RunWith(RobolectricTestRunner::class)

class LocationSearchTest {

    @Test
    fun aSearchListsTheMatchingCities() = runBlocking {
        // GlobalConfig is initialised with the application before the repository is reached.
        GlobalConfig.getInstance().init(ApplicationProvider.getApplicationContext<Application>())
        val server = StubServer.start(8790)
        try {
            val result = AnalyticsProvider.locationRepository.searchLocations("seat")
            // The cast fails the test if the search returns anything but LocationSuccess, and a
            // null list becomes empty so the next assertion reports it.
            val cities = (result as LocationSuccess).value.orEmpty()
            assertTrue(cities.isNotEmpty())
            assertEquals("Seattle", cities.first().cityName)
        } finally {
            // Closed even when an assertion fails, so port 8790 is free for the next test.
            server.close()
        }
    }
}
