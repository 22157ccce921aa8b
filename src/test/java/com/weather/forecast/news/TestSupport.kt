package com.weather.forecast.news

import android.Manifest
import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.core.PushInitializer
import com.renrafen.lib.statistical.privacy.PrivacyManager
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowApplication
import java.time.Duration

/** As on a device, the app runs in its main process, named after the package (WorkManager schedules only there). */
fun runInMainProcess(app: Application) {
    ShadowApplication.setProcessName(app.packageName)
    app.applicationInfo.processName = app.packageName
}

/** WorkManager starts for this app with App's own configuration (an earlier test's instance holds that test's app). */
fun useAppWorkManager(app: Application) {
    runInMainProcess(app)
    val config = (app as Configuration.Provider).workManagerConfiguration
    WorkManagerImpl.setDelegate(WorkManagerImpl(app, config, WorkManagerTaskExecutor(config.taskExecutor)))
}

/** The user agreed and allowed notifications; push starts as the permission answer starts it. */
fun startPush(app: Application) {
    PrivacyManager.getInstance().setUserAgreeAuthorizeDataCollection(app, true)
    shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    PushInitializer.initialized = false
    PushInitializer.init()
}

/** Runs the main looper for [millis] while the app's background threads run in real time. */
fun idleMillis(millis: Long) = repeat((millis / 250).toInt()) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
    Thread.sleep(20)
}

/** The shown text view under [v] whose text is [text]. */
fun findShown(v: View, text: String): View? {
    if (v is TextView && v.text.toString() == text && v.isShown) return v
    if (v is ViewGroup) for (i in 0 until v.childCount) findShown(v.getChildAt(i), text)?.let { return it }
    return null
}
