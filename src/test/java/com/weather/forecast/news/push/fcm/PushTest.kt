/*
 * Hands FcmService the intent the system delivers for an FCM period message and checks which
 * article is posted as a notification. Each notification id equals the article's numeric id. The
 * test expects each message to post one stored article, taking the next one not yet posted. After
 * the first message it expects 4711 from the first list. After the second it expects 4712 from
 * that same list, not 58377. Notifications are polled from the shadow NotificationManager while
 * the main looper is idled.
 */
package com.weather.forecast.news.push.fcm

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
import com.google.firebase.messaging.FirebaseMessagingService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushTest {

    @Test
    fun aPeriodMessageIsStoredAndPostedAsANewsPush() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The main process and a started push are required before any message arrives.
        runInMainProcess(app)
        startPush(app)

        // The first listed article is posted first, under its own id.
        deliver(app, """[{"id":"4711","title":"Storm front reaches the coast","image":""},{"id":"4712","title":"Tides run high","image":""}]""")
        // Article id 4711 is also the notification id looked up.
        val posted = waitForNotification(app, 4711)
        assertEquals("Storm front reaches the coast", posted.extras.getString(NotificationCompat.EXTRA_TITLE))
        assertNull(manager(app).getNotification(null, 4712))

        // The next push takes the article received next, not the one posted before, and both stand.
        deliver(app, """[{"id":"58377","title":"Ferries resume after the storm","image":""}]""")
        // The earlier list's second article is posted now, while the new message's article waits.
        assertEquals("Tides run high", waitForNotification(app, 4712).extras.getString(NotificationCompat.EXTRA_TITLE))
        assertEquals(posted, manager(app).getNotification(null, 4711))
        assertNull(manager(app).getNotification(null, 58377))
    }

    private fun manager(app: Application) = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    /** What the system hands the service for an FCM period message with [list]. */
    private fun deliver(app: Application, list: String) {
        // The extras match an FCM data message: from names the topic, and type and list form the
        // payload.
        val intent = Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT)
            .setClass(app, FcmService::class.java)
            .putExtra("from", "/topics/period")
            .putExtra("type", "period")
            .putExtra("list", list)
        // Runs onCreate, then onStartCommand with flags 0 and start id 1, handing the intent to
        // the service.
        Robolectric.buildService(FcmService::class.java, intent).create().startCommand(0, 1)
    }

    /**
     * Up to 200 rounds of idling the main looper and sleeping 50 ms, at least 10 s of real time,
     * before it fails with the id in the message.
     */
    private fun waitForNotification(app: Application, id: Int): Notification {
        val manager = manager(app)
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            manager.getNotification(null, id)?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("no notification $id")
    }
}
