/*
 * Starts push handling as the main process and checks three paths: an unlock broadcast posts a
 * news push whose title matches the stored pushed article, swiping a posted push away cancels it
 * and records its id in PushQueue, and a PushConfig's allowance follows its daily count and self
 * interval. Posted notifications are read from Robolectric's shadow NotificationManager and polled
 * with waitFor, since posting can happen off the main thread.
 */
package app.core

import com.weather.forecast.news.startPush
import com.weather.forecast.news.runInMainProcess
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.core.app.NotificationCompat
import androidx.test.core.app.ApplicationProvider
import com.weather.forecast.news.push.base.PushConfig
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class PushTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val manager get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    private fun startPush() {
        // The process is marked as the main one before push is started.
        runInMainProcess(app)
        startPush(app)
    }

    /**
     * Polls up to 300 times: idles the main looper, checks, and sleeps 50 ms after each miss, so
     * roughly 15 seconds plus idle time before it throws.
     */
    private fun waitFor(found: () -> Notification?): Notification {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            found()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("no notification")
    }

    @Test
    fun unlockingTheScreenPostsANewsPushFromTheServer() {
        startPush()
        StubServer.start(8790).use {
            app.sendBroadcast(Intent(Intent.ACTION_USER_PRESENT))
            val posted = waitFor { manager.allNotifications.firstOrNull() }
            // The tap intent carries the article's id, which is the key for the stored pushed
            // article.
            val id = shadowOf(posted.contentIntent).savedIntent.getStringExtra("extra_news_id")!!
            val stored = runBlocking { AnalyticsProvider.newsRepository().remoteDataSource.getPushedByNewId(id) }
            assertEquals(stored!!.title, posted.extras.getString(NotificationCompat.EXTRA_TITLE))
        }
    }

    @Test
    fun deletingAPushCancelsItAndKeepsItsRepeatsOff() {
        startPush()
        val config = PushConfig.defaultConfigs.first { it.type == "unlock_news" }
        showNotification("Fog", "", config, android.widget.RemoteViews(app.packageName, com.weather.forecast.news.R.layout.notification_news_push_small), null, null, newsId = "5150")
        // The notification is looked up by the same number as the news id given to
        // showNotification.
        val posted = waitFor { manager.getNotification(null, 5150) }
        // What the system does when the user swipes the notification away.
        posted.deleteIntent.send()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(manager.getNotification(null, 5150))
        // The deleted id stays recorded, which is what keeps its repeats from being posted.
        assertTrue(5150 in PushQueue.ids)
    }

    @Test
    fun aPushWaitsForItsOwnIntervalAndDailyCount() {
        startPush()
        val base = PushConfig("rule_test", 2, 0, 0, 1440, 0, 0, false, 0, 1, 2, 0, 0, 0)
        // No push recorded yet, so the base config passes.
        assertTrue(base.isPushAllowed())
        AnalyticsProvider.settings().recordPush(base)
        // One push today: a daily count of 1 is used up, a self interval of 60 minutes not passed yet.
        assertFalse(base.copy(dailyCount = 1).isPushAllowed())
        assertFalse(base.copy(selfInterval = 60).isPushAllowed())
        assertTrue(base.copy(dailyCount = 2).isPushAllowed())
        // That push was yesterday: today's first push counts 1 again, not 2.
        AnalyticsProvider.settings().write("last_rule_test_time", System.currentTimeMillis() - 86_400_000)
        AnalyticsProvider.settings().recordPush(base)
        assertTrue(base.copy(dailyCount = 2).isPushAllowed())
    }
}
