/*
 * Runs `WeatherRepository` against a local `StubServer` under Robolectric. Each test first fetches
 * with `isByActivity = true` while the server is up, then closes the server and checks what the
 * repository gives from its stored copy. `setUp` initializes `GlobalConfig` with the application
 * context before the server starts, because the repository and `WeatherSP` run inside the app.
 */
package com.renrafen.lib.weather.repo

import androidx.test.core.app.ApplicationProvider
import com.renrafen.lib.config.GlobalConfig
import com.renrafen.lib.weather.util.WeatherSP
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.StubServer

@RunWith(RobolectricTestRunner::class)

class WeatherRepositoryTest {
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        GlobalConfig.getInstance().init(ApplicationProvider.getApplicationContext())
        // Port 8790 is the one every server-backed test in this suite starts on.
        server = StubServer.start(8790)
    }

    @Test
    fun fetchesTheForecastForTheCoordinatesAndKeepsItInTheCache() = runBlocking {
        val repository = WeatherRepository()
        // This is the network fetch that fills the cache for the checks that follow.
        val forecast = repository.getCurrentWeather("47.61", "-122.33", isByActivity = true)
        // The stub server answers with at least a day of hours and a week of days.
        assertTrue(forecast.hourForecasts.size >= 24)
        assertTrue(forecast.dayForecasts.size >= 7)
        assertTrue(repository.hasCacheData())

        // With the server gone, the screens read the stored forecast.
        server.close()
        // The server is closed, so this data can only come from storage. Equal `lid` and day count
        // show the stored forecast is the fetched one.
        val cached = repository.getWeatherCacheData()
        assertEquals(forecast.lid, cached.lid)
        assertEquals(forecast.dayForecasts.size, cached.dayForecasts.size)
    }

    @Test
    fun readingTheCacheLeavesItsStoreTimeSoTheCacheStillAges() = runBlocking {
        val repository = WeatherRepository()
        repository.getCurrentWeather("47.61", "-122.33", isByActivity = true)
        // The store time is set 9 minutes back, so the cache entry has a known age that a rewrite
        // on read would overwrite.
        val stored = System.currentTimeMillis() - 9 * 60 * 1000
        WeatherSP.setLong("weather_data_store_time", stored, true)
        server.close()
        // Called without `isByActivity` and with the server closed, so this call must be served
        // from the cache.
        repository.getCurrentWeather("47.61", "-122.33")
        // If reading the cache rewrote the store time, it would equal the current time here and
        // the cache would never age.
        assertEquals(stored, WeatherSP.getLong("weather_data_store_time"))
    }
}
