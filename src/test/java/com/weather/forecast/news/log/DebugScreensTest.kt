/*
 * Drives the About screen's app icon in debuggable and release builds. In a debuggable build a tap
 * opens LogcatActivity, which lists, reads and shares the log files under filesDir/logs, and a
 * long press opens TestActivity, which posts a news push. Each debug test ORs FLAG_DEBUGGABLE into
 * the application info before building AboutActivity. The release test relies on that flag being
 * clear by default. Timber trees are uprooted after each test.
 */
package com.weather.forecast.news.log

import com.weather.forecast.news.startPush
import com.weather.forecast.news.runInMainProcess
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.weather.forecast.news.R
import com.weather.forecast.news.ui.about.AboutActivity
import com.weather.forecast.news.ui.util.TestActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StubServer
import timber.log.Timber
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DebugScreensTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Removes every planted Timber tree, so a tree planted in one test does not log into the next.
     */
    @After
    fun tearDown() = Timber.uprootAll()

    /**
     * Polls up to 300 rounds, each advancing the main looper by 100 ms and sleeping 20 ms of real
     * time. It returns the first non-null result of found, so the wait spans 30 s of looper time
     * and at least 6 s of real time before it throws.
     */
    private fun waitUntil(found: () -> Any?): Any {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            found()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    /**
     * Depth-first search that returns the first TextView whose text equals text exactly, whether
     * or not it is shown.
     */
    private fun find(view: View, text: String): View? {
        if (view is TextView && view.text.toString() == text) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), text)?.let { return it }
        return null
    }

    /** About as a debuggable build shows it (android:debuggable="true" sets FLAG_DEBUGGABLE). */
    private fun debuggableAbout(): AboutActivity {
        // ORs the flag in, so the other flags stay set; the change holds on this application for
        // the rest of the test.
        app.applicationInfo.flags = app.applicationInfo.flags or ApplicationInfo.FLAG_DEBUGGABLE
        return Robolectric.buildActivity(AboutActivity::class.java).setup().get()
    }

    @Test
    fun theAboutIconOpensTheLogViewerThatListsReadsAndSharesTheLogFiles() {
        Timber.d("push scheduled")
        // Polls until filesDir/logs holds a file and takes the first one listed as the log under
        // test.
        val log = waitUntil { File(app.filesDir, "logs").listFiles()?.firstOrNull() } as File

        val about = debuggableAbout()
        about.findViewById<View>(R.id.app_icon_iv)!!.performClick()
        // The icon's click started the viewer, and its intent is replayed to build LogcatActivity.
        val intent = shadowOf(about).nextStartedActivity
        val viewer = Robolectric.buildActivity(LogcatActivity::class.java, intent).setup().get()
        val root = viewer.window.decorView
        (waitUntil { find(root, "logs >>") } as View).performClick()
        (waitUntil { find(root, log.name) } as View).performClick()
        // The viewer shows the file's first line only after it has opened the file.
        waitUntil { find(root, log.readLines().first()) }
        // The line ends with the message logged above, after whatever prefix the log writer puts
        // before it.
        assertTrue(log.readLines().first().endsWith(" push scheduled"))

        // The share item starts a chooser; the intent it wraps carries the file's content URI as
        // EXTRA_STREAM.
        shadowOf(viewer).clickMenuItem(R.id.logcat_share)
        val chooser = shadowOf(viewer).nextStartedActivity
        val uri = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        // The URI goes through the app's FileProvider authority under a logs path, and reading it
        // back must give the file's exact text.
        assertEquals("content://com.weather.forecast.news.fileprovider/logs/${log.name}", uri.toString())
        assertEquals(log.readText(), app.contentResolver.openInputStream(uri)!!.reader().readText())

        // Up goes back to the file list, then to the log folders, then closes the viewer.
        viewer.onSupportNavigateUp()
        waitUntil { find(root, log.name) }
        viewer.onSupportNavigateUp()
        waitUntil { find(root, "logs >>") }
        viewer.onSupportNavigateUp()
        // A third Up has no level left to return to, so the activity finishes.
        assertTrue(viewer.isFinishing)
    }

    @Test
    fun aReleaseBuildLeavesTheAboutIconInert() {
        // Precondition: the flag is clear by default, so the release path runs without any setup.
        assertEquals(0, app.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE)
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        about.findViewById<View>(R.id.app_icon_iv)!!.performClick()
        about.findViewById<View>(R.id.app_icon_iv)!!.performLongClick()
        // Neither the tap nor the long press starts an activity in a release build.
        assertNull(shadowOf(about).nextStartedActivity)
    }

    @Test
    fun theTestScreenFromALongPressOnTheIconPostsTheUnlockNewsPush() {
        // The app is set up as the main process, and push is started as after consent and
        // permission, before the test screen is used.
        runInMainProcess(app)
        startPush(app)
        val about = debuggableAbout()
        about.findViewById<View>(R.id.app_icon_iv)!!.performLongClick()
        // The long press started TestActivity, and its intent is replayed to build it.
        val test = Robolectric.buildActivity(TestActivity::class.java, shadowOf(about).nextStartedActivity).setup().get()
        assertTrue(test.findViewById<TextView>(R.id.tvLocalNowTime)!!.text.startsWith("GMT 20"))
        val manager = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // The StubServer answers the push's requests while open, and use closes it after the
        // block.
        StubServer.start(8790).use {
            find(test.window.decorView, "Unlock news")!!.performClick()
            // A fixed 3.5 s of real time passes before the notification manager is polled for any
            // posted notification.
            Thread.sleep(3500)
            assertNotNull(waitUntil { manager.allNotifications.firstOrNull() })
        }
    }
}
