/*
 * Robolectric tests of the push workers, run under the app's WorkManager configuration, which
 * setUp installs. run enqueues a single one-time request and polls the main looper until it
 * finishes. waitFor polls the shadow NotificationManager the same way. localTime sets the default
 * time zone so the device reads a chosen hour, and tearDown restores the zone captured at
 * construction. Tests call startPush and check that a worker is scheduled hourly, then run that
 * worker once, mostly inside a StubServer on port 8790 closed by use, and compare the posted
 * notifications with the stored article, the saved city or the forecast.
 */
package com.weather.forecast.news.worker

import com.weather.forecast.news.online
import com.weather.forecast.news.startPush
import com.weather.forecast.news.useAppWorkManager
import com.weather.forecast.news.waitUntil
import com.weather.forecast.news.offMain
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import androidx.core.app.NotificationCompat
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.workDataOf
import app.core.AnalyticsProvider
import app.core.PushDispatcher
import app.core.UvIndexPushSource
import app.core.VisibilityLowPushRule
import com.weather.forecast.news.push.base.PushConfig
import com.weather.forecast.news.push.source.PushResult
import com.weather.forecast.news.data.news.model.NewsArticle
import com.weather.forecast.news.data.news.repo.NewsRemoteDataSource.PushType
import kotlinx.coroutines.runBlocking
import newspush.ExitPushRegistry
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StubServer
import java.util.TimeZone
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class PushTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * A getter, so each read takes a fresh shadow of the notification service.
     */
    private val manager get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
    /**
     * Captured when the instance is built, before any test calls localTime, so tearDown can
     * restore it.
     */
    private val zone = TimeZone.getDefault()

    @After
    fun tearDown() = TimeZone.setDefault(zone)

    /** The device's clock reads [hour]:30 local time (a time zone whose offset puts it there). */
    private fun localTime(hour: Int) {
        // Minutes since UTC midnight, from 0 to 1439.
        val utcMinute = System.currentTimeMillis() / 60000 % 1440
        // The offset stays within [-720, 720) minutes. For example, UTC 14:10 gives 850, and hour
        // 8 gives floorMod(510-850+720, 1440)-720 = -340, which is GMT-05:40 and makes local time
        // 8:30. For hour 22 at UTC 01:00: floorMod(2010, 1440)-720 = -150, which is GMT-02:30 and
        // reads 22:30.
        val offset = Math.floorMod(hour * 60 + 30 - utcMinute + 720, 1440) - 720
        // A custom GMT±hh:mm id, which TimeZone.getTimeZone accepts, so offsets need not be whole
        // hours.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%s%02d:%02d", if (offset < 0) "-" else "+", Math.abs(offset) / 60, Math.abs(offset) % 60)))
    }

    private fun startPush() {
        startPush(app)
    }

    private fun waitFor(found: () -> android.app.Notification?): android.app.Notification {
        // Up to 300 polls 50 ms apart, about 15 s, before it gives up.
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            // Returns from waitFor itself as soon as found yields a notification.
            found()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("no notification")
    }

    /** The stored push article a posted news push opens. */
    private fun storedTitle(posted: android.app.Notification) = runBlocking {
        // The news id travels as an extra of the Intent behind the notification's content
        // PendingIntent. !! fails if it is absent.
        val id = shadowOf(posted.contentIntent).savedIntent.getStringExtra("extra_news_id")!!
        // Looks up the stored push article by that id and returns its title.
        AnalyticsProvider.newsRepository().remoteDataSource.getPushedByNewId(id)!!.title
    }

    @Before
    fun setUp() {
        useAppWorkManager(app)
    }

    /** Runs [request] under the app's WorkManager (App's configuration) until it has finished. */
    /**
     * The news worker posts nothing at [quietHour] and the stored article at [postHour]; gives the
     * state of the quiet run.
     */
    private fun postsOnlyInSecondHour(worker: Class<out ListenableWorker>, quietHour: Int, postHour: Int): WorkInfo.State {
        localTime(quietHour)
        // The quiet run must finish too. Its state is returned so the caller can check it.
        val quiet = run(OneTimeWorkRequest.Builder(worker).build()).state
        // Idling before the check lets any notification the quiet run posted reach the manager.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(manager.allNotifications.isEmpty())
        localTime(postHour)
        run(OneTimeWorkRequest.Builder(worker).build())
        val posted = waitFor { manager.allNotifications.firstOrNull() }
        // The notification title must equal the title of the article it opens.
        assertEquals(storedTitle(posted), posted.extras.getString(NotificationCompat.EXTRA_TITLE))
        return quiet
    }

    /** The push start has put [worker] in WorkManager's list, to run every hour. */
    private fun assertScheduledHourly(worker: Class<out ListenableWorker>) {
        // The cast to WorkManagerImpl gives access to the work database.
        val workManager = WorkManager.getInstance(app) as WorkManagerImpl
        // startPush enqueues the work asynchronously, so the test waits for the tag to appear.
        waitUntil { workManager.getWorkInfosByTag(worker.name).get().isNotEmpty() }
        // single fails the test if the tag matches no work or more than one.
        val info = workManager.getWorkInfosByTag(worker.name).get().single()
        assertEquals(WorkInfo.State.ENQUEUED, info.state)
        // The interval must be 3,600,000 ms. The database is read off the main thread, where Room
        // allows queries.
        assertEquals(TimeUnit.HOURS.toMillis(1), offMain { workManager.workDatabase.workSpecDao().getWorkSpec(info.id.toString())!!.intervalDuration })
    }

    private fun run(request: OneTimeWorkRequest): WorkInfo {
        val workManager = WorkManager.getInstance(app)
        workManager.enqueue(request)
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            val info = workManager.getWorkInfoById(request.id).get()
            // A missing info or an unfinished state keeps the polling going.
            if (info != null && info.state.isFinished) return info
            Thread.sleep(50)
        }
        throw AssertionError("work did not finish: " + workManager.getWorkInfoById(request.id).get())
    }

    @Test
    fun theHourlyAliveCheckStoresItsReportTime() {
        startPush()
        assertScheduledHourly(AliveHourlyWorker::class.java)
        online(app)
        // The time is taken before the run, so a stored time at or after it was written by this
        // run.
        val before = System.currentTimeMillis()
        val info = run(OneTimeWorkRequest.Builder(AliveHourlyWorker::class.java).build())
        assertEquals(WorkInfo.State.SUCCEEDED, info.state)
        assertTrue(runBlocking { AnalyticsProvider.appSettings().getLastAliveHourlyTime() } >= before)
    }

    @Test
    fun theSecondExitPushPostsTheNewsAgainOnlyWhileItWaits() {
        startPush(app)
        val article = NewsArticle(id = "9090", title = "Heat wave ends tonight", imageUrl = "")
        // Stores the article, so PushWork can find it by id "9090".
        runBlocking { AnalyticsProvider.newsRepository().remoteDataSource.syncPushArticles(PushType.PUSH_TYPE_OTHER, listOf(article), null) }
        val input = workDataOf("PushWork.newsId" to "9090", "PushWork.pushReferrer" to "NEWS_PUSH_EXIT")

        // Not waiting in the exit registry: nothing is pushed.
        run(OneTimeWorkRequest.Builder(PushWork::class.java).setInputData(input).build())
        // Nothing is expected to appear here, so the test gives it a fixed pause and then one idle
        // instead of polling.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        // The news push is looked up by notification id 9090, the article's id.
        assertEquals(null, manager.getNotification(null, 9090))

        // Once the id is waiting in the exit registry, the same input makes the worker post.
        ExitPushRegistry.exitNewsIds.add("9090")
        assertEquals(WorkInfo.State.SUCCEEDED, run(OneTimeWorkRequest.Builder(PushWork::class.java).setInputData(input).build()).state)
        assertEquals("Heat wave ends tonight", waitFor { manager.getNotification(null, 9090) }.extras.getString(NotificationCompat.EXTRA_TITLE))
    }

    @Test
    fun theMorningNewsIsPostedFromTheServerOnlyInTheEightOClockHour() {
        startPush()
        assertScheduledHourly(MorningNewsWorker::class.java)
        online(app)
        StubServer.start(8790).use {
            // 7 is the quiet hour and 8 the posting hour. The quiet run must still end SUCCEEDED.
            assertEquals(WorkInfo.State.SUCCEEDED, postsOnlyInSecondHour(MorningNewsWorker::class.java, 7, 8))
        }
    }

    @Test
    fun thePeriodicNewsKeepsThePushConfigsFrequencyAndTimeWindow() {
        startPush()
        assertScheduledHourly(PeriodicNewsWorker::class.java)
        online(app)
        StubServer.start(8790).use {
            // news_push_period: 09 to 21 o'clock, every 60 minutes.
            postsOnlyInSecondHour(PeriodicNewsWorker::class.java, 22, 12)
            // A posted periodic push records its time, so the stored value is above zero.
            assertTrue(runBlocking { AnalyticsProvider.appSettings().getLastNewsPushTime() } > 0)
            // The next run within the hour posts nothing more.
            run(OneTimeWorkRequest.Builder(PeriodicNewsWorker::class.java).build())
            Thread.sleep(300)
            shadowOf(Looper.getMainLooper()).idle()
            // The count stays at 1, so the run within the same hour added nothing.
            assertEquals(1, manager.allNotifications.size)
        }
    }

    /** The city the location server finds for this device, saved as the user's location. */
    private fun saveLocation(): String = runBlocking {
        val located = AnalyticsProvider.locationRepository.resolveCurrentLocation(allowIp = true, force = true)
        val location = (located as app.core.LocationSuccess).value
        AnalyticsProvider.userRepository().saveLocation(location, "auto")
        // !! fails the test if the resolved location has no city name.
        location.cityName!!
    }

    @Test
    fun theWeatherWorkerFetchesTheSavedCityAndTheScheduledPushTellsItsWeather() {
        startPush()
        assertScheduledHourly(WeatherWorker::class.java)
        online(app)
        // The clock is set to 19:30 local time before the evening weather push runs.
        localTime(19)
        StubServer.start(8790).use {
            val city = saveLocation()
            assertEquals(WorkInfo.State.SUCCEEDED, run(OneTimeWorkRequest.Builder(WeatherWorker::class.java).build()).state)
            // What SchedulePushWorkers enqueues for the evening's weather push.
            run(OneTimeWorkRequest.Builder(PushWorker::class.java).setInputData(workDataOf("type" to "weather_tomorrow", "priority" to 4)).build())
            val posted = waitFor { manager.allNotifications.firstOrNull() }
            // The weather push is titled with the saved city.
            assertEquals(city, posted.extras.getString(NotificationCompat.EXTRA_TITLE))
        }
    }

    @Test
    fun uvAndVisibilityPushesNeedAHighIndexOrFogAhead() {
        startPush()
        online(app)
        StubServer.start(8790).use {
            saveLocation()
            // The weather is fetched while the server runs. After use closes it, the test works
            // only from the cache.
            run(OneTimeWorkRequest.Builder(WeatherWorker::class.java).build())
        }
        // !! fails if WeatherWorker left no cached weather. The forecast object is then changed in
        // place for each case.
        val (location, forecast) = runBlocking { PushDispatcher.loadCachedWeather()!! }
        val uv = UvIndexPushSource(arrayOf("weather_uv"))
        val uvConfig = PushConfig.defaultConfigs.first { it.type == "weather_uv" }
        forecast.curFore.uvIndex = 6
        // A UV index of 6 yields no data. 9 must post a notification.
        assertEquals(PushResult.RESULT_NO_DATA, uv.deliver(uvConfig, "HOME", location, forecast))
        forecast.curFore.uvIndex = 9
        assertEquals(PushResult.RESULT_OK, uv.deliver(uvConfig, "HOME", location, forecast))
        // Notification 10007's text must contain the index 9.
        assertTrue(waitFor { manager.getNotification(null, 10007) }.extras.getString(NotificationCompat.EXTRA_TEXT)!!.contains("9"))

        val visibility = VisibilityLowPushRule(arrayOf("weather_visibility"))
        val visibilityConfig = PushConfig.defaultConfigs.first { it.type == "weather_visibility" }
        // The current hour's index, used to place low visibility three hours ahead.
        val now = forecast.hourForecasts.indexOfFirst { it.isNow() }
        forecast.hourForecasts.forEach { it.visibility = 10f }
        // With every hour at 10, no visibility push is due.
        assertEquals(PushResult.RESULT_NO_DATA, visibility.deliver(visibilityConfig, "HOME", location, forecast))
        forecast.hourForecasts[now + 3].visibility = 0.5f
        // A single hour at 0.5 three hours ahead is enough to post under id 10012.
        assertEquals(PushResult.RESULT_OK, visibility.deliver(visibilityConfig, "HOME", location, forecast))
        waitFor { manager.getNotification(null, 10012) }
    }
}
