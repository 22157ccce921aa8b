package app.core

import com.weather.forecast.news.startPush
import com.weather.forecast.news.useAppWorkManager
import com.weather.forecast.news.idleMillis
import com.weather.forecast.news.findShown
import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.core.app.NotificationCompat
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.messaging.FirebaseMessagingService
import com.renrafen.lib.weather.util.WeatherSP
import com.weather.forecast.news.App
import com.weather.forecast.news.completedFirstRun
import com.weather.forecast.news.push.fcm.FcmService
import com.weather.forecast.news.ui.MainActivity
import com.weather.forecast.news.ui.news.summary.NewsSummaryActivity
import kotlinx.coroutines.runBlocking
import newspush.ExitPushRegistry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StubServer
import java.time.Duration

/** Pushes the system's events start (leaving the app, the home key) and a tap on a posted push. */
@RunWith(RobolectricTestRunner::class)
class PushEventsTest {

    private val app = ApplicationProvider.getApplicationContext<App>()
    private val manager get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    @Before
    fun setUp() {
        // The app's main process, with WorkManager under App's configuration (the exit push enqueues
        // its second push there).
        useAppWorkManager(app)
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        completedFirstRun(app)
        // First opened a day ago (pushes wait out their first interval after the first open).
        WeatherSP.setLong(WeatherSP.KEY_APP_FIRST_OPEN_TIME, System.currentTimeMillis() - 86_400_000L)
        // Push starts as the notification permission's answer starts it.
        startPush(app)
    }


    /** The posted push whose config has [type]. */
    private fun waitForPush(type: String): Notification {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
            Thread.sleep(50)
            manager.allNotifications.firstOrNull { getPushConfig(shadowOf(it.contentIntent).savedIntent)?.type == type }?.let { return it }
        }
        throw AssertionError("no $type push (push started: ${PushInitializer.initialized}; posted: " +
            manager.allNotifications.map { it.extras.getString(NotificationCompat.EXTRA_TITLE) + "/" + it.contentIntent?.let { i -> getPushConfig(shadowOf(i).savedIntent)?.type } } + ")")
    }

    private fun newsId(posted: Notification) = shadowOf(posted.contentIntent).savedIntent.getStringExtra("extra_news_id")!!

    private fun storedTitle(posted: Notification) = runBlocking {
        val id = newsId(posted)
        AnalyticsProvider.newsRepository().remoteDataSource.getPushedByNewId(id)!!.title
    }

    @Test
    fun leavingTheAppPostsTheExitNewsAndTheHomeKeyOnTheLauncherTheHomeNews() {
        StubServer.start(8790).use {
            val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
            idleMillis(11_000)
            findShown(controller.get().window.decorView, "Close")?.performClick()
            idleMillis(1000)
            // The user leaves the app with the screen on.
            controller.pause().stop()
            val exit = waitForPush("exit_news")
            assertEquals(storedTitle(exit), exit.extras.getString(NotificationCompat.EXTRA_TITLE))
            // The second exit push (PushWork) waits for this news.
            assertTrue(shadowOf(exit.contentIntent).savedIntent.getStringExtra("extra_news_id") in ExitPushRegistry.exitNewsIds)

            // The home key pressed on the launcher, as the system tells it.
            app.sendBroadcast(Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"))
            // The home news is another article, as a posted one is not posted again, and stands beside the exit
            // news under its own article's id.
            val home = waitForPush("home_news")
            val exitId = newsId(exit)
            assertNotEquals(exitId, newsId(home))
            assertEquals(storedTitle(home), home.extras.getString(NotificationCompat.EXTRA_TITLE))
            assertEquals(exitId, newsId(manager.getNotification(null, exitId.toInt())))
            assertEquals(newsId(home), newsId(manager.getNotification(null, newsId(home).toInt())))
        }
    }

    @Test
    fun tappingAPostedNewsPushOpensItsSummary() {
        // A news push as an FCM period message posts it.
        val message = Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT)
            .setClass(app, FcmService::class.java)
            .putExtra("from", "/topics/period")
            .putExtra("type", "period")
            .putExtra("list", """[{"id":"6060","title":"Snow closes the pass","image":""}]""")
        Robolectric.buildService(FcmService::class.java, message).create().startCommand(0, 1)
        val posted = waitForPush("fcm_period_news")

        // The tap: the system starts what the notification's content intent names.
        val tapped = shadowOf(posted.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, tapped.component!!.className)
        val activity = Robolectric.buildActivity(MainActivity::class.java, tapped).setup().get()
        idleMillis(3000)
        findShown(activity.window.decorView, "Close")?.performClick()
        idleMillis(3000)
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(NewsSummaryActivity::class.java.name, opened.component!!.className)
        assertEquals("6060", opened.getStringExtra("extra_key_news_id"))
    }
}
