package com.weather.forecast.news.worker

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.core.app.NotificationCompat
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import androidx.work.workDataOf
import app.core.AnalyticsProvider
import app.core.PushInitializer
import com.renrafen.lib.statistical.privacy.PrivacyManager
import com.weather.forecast.news.data.news.model.NewsArticle
import com.weather.forecast.news.data.news.repo.NewsRemoteDataSource.PushType
import kotlinx.coroutines.runBlocking
import newspush.ExitPushRegistry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowApplication
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
class PushTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        // As on a device, the app runs in its main process, named after the package (WorkManager
        // schedules only there), and WorkManager starts for this app with App's own configuration
        // (the instance an earlier test started holds that test's app).
        ShadowApplication.setProcessName(app.packageName)
        app.applicationInfo.processName = app.packageName
        val config = (app as Configuration.Provider).workManagerConfiguration
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, config, WorkManagerTaskExecutor(config.taskExecutor)))
    }

    /** Runs [request] under the app's WorkManager (App's configuration) until it has finished. */
    private fun run(request: OneTimeWorkRequest): WorkInfo {
        val workManager = WorkManager.getInstance(app)
        workManager.enqueue(request)
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            val info = workManager.getWorkInfoById(request.id).get()
            if (info != null && info.state.isFinished) return info
            Thread.sleep(50)
        }
        throw AssertionError("work did not finish: " + workManager.getWorkInfoById(request.id).get())
    }

    @Test
    fun theHourlyAliveCheckStoresItsReportTime() {
        // An online device: the active network offers internet access.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        val before = System.currentTimeMillis()
        val info = run(OneTimeWorkRequest.Builder(AliveHourlyWorker::class.java).build())
        assertEquals(WorkInfo.State.SUCCEEDED, info.state)
        assertTrue(runBlocking { AnalyticsProvider.appSettings().getLastAliveHourlyTime() } >= before)
    }

    @Test
    fun theSecondExitPushPostsTheNewsAgainOnlyWhileItWaits() {
        PrivacyManager.getInstance().setUserAgreeAuthorizeDataCollection(app, true)
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        PushInitializer.initialized = false
        PushInitializer.init()
        val article = NewsArticle(id = "9090", title = "Heat wave ends tonight", imageUrl = "")
        runBlocking { AnalyticsProvider.newsRepository().remoteDataSource.syncPushArticles(PushType.PUSH_TYPE_OTHER, listOf(article), null) }
        val manager = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        val input = workDataOf("PushWork.newsId" to "9090", "PushWork.pushReferrer" to "NEWS_PUSH_EXIT")

        // Not waiting in the exit registry: nothing is pushed.
        run(OneTimeWorkRequest.Builder(PushWork::class.java).setInputData(input).build())
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(null, manager.getNotification(null, 9090))

        ExitPushRegistry.exitNewsIds.add("9090")
        assertEquals(WorkInfo.State.SUCCEEDED, run(OneTimeWorkRequest.Builder(PushWork::class.java).setInputData(input).build()).state)
        repeat(200) {
            if (manager.getNotification(null, 9090) != null) return@repeat
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertEquals("Heat wave ends tonight", manager.getNotification(null, 9090)!!.extras.getString(NotificationCompat.EXTRA_TITLE))
    }
}
