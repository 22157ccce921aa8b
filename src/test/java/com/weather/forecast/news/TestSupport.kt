package com.weather.forecast.news

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.core.AdConfigManager
import app.core.AdSdkInitializer
import app.core.LocationGuideView
import app.core.PreferenceStore2
import app.core.PushInitializer
import com.weather.forecast.news.ui.MainActivity
import com.weather.forecast.news.ui.MainFragment
import com.weather.forecast.news.ui.location.EditLocationsActivity
import com.weather.forecast.news.ui.util.FragmentTags
import com.weather.forecast.news.ui.weather.WeatherFragment
import com.renrafen.lib.config.GlobalConfig
import com.renrafen.lib.statistical.privacy.PrivacyManager
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowApplication
import org.robolectric.shadows.ShadowNetworkCapabilities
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

/** An online device: the active network offers internet access. */
fun online(app: Application) {
    val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
    val capabilities = ShadowNetworkCapabilities.newInstance()
    shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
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

/** The text view under [v] whose text is [text], shown or not. */
fun findText(v: View, text: String): View? {
    if (v is TextView && v.text.toString() == text) return v
    if (v is ViewGroup) for (i in 0 until v.childCount) findText(v.getChildAt(i), text)?.let { return it }
    return null
}

/** The guide over the location step's automatic location goes away at a tap. */
fun tapAwayLocationGuide(activity: Activity) {
    val decor = activity.window.decorView as ViewGroup
    (0 until decor.childCount).map { decor.getChildAt(it) }.filterIsInstance<LocationGuideView>().forEach { guide ->
        guide.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        guide.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1f, 1f, 0))
    }
}

/** Runs the main looper while the app's requests run off the main thread, until [done] holds or 20 s have passed. */
fun waitUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 20_000
    while (!done() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        Thread.sleep(20)
    }
}

/**
 * The splash shows the launch ad (the stand-in's placeholder) once its 10 s wait ends; it is closed and
 * MainActivity's Weather tab is returned once [ready] holds for it.
 */
fun weatherTabAfterLaunchAd(activity: MainActivity, ready: (WeatherFragment) -> Boolean): WeatherFragment {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
    waitUntil { findText(activity.window.decorView, "Close") != null }
    findText(activity.window.decorView, "Close")?.performClick()
    var fragment: WeatherFragment? = null
    waitUntil {
        val main = activity.supportFragmentManager.findFragmentByTag(FragmentTags.MainContent.MAIN.tagName) as? MainFragment
        val weather = main?.childFragmentManager?.fragments?.firstOrNull { it is WeatherFragment } as? WeatherFragment
        if (weather != null) fragment = weather
        weather != null && ready(weather)
    }
    return fragment!!
}

/** One chain entry of an ad placement: its platform, the network's placement id and the configured ecpm. */
fun adUnit(platform: Int, placementId: String, ecpm: Double? = null) = """{"platform":$platform,"appId":"AMBER_APP_ID",""" +
    """"placementId":"$placementId"${if (ecpm == null) "" else ""","extraData":{"ecpm":"$ecpm"}"""}}"""

/** One placement of the ad config: its unit id, load method and chain. */
fun adPlacement(unitId: String, loadMethod: Int, vararg units: String) =
    """{"unitId":"$unitId","configId":"c$loadMethod","loadMethod":$loadMethod,"originLoadMethod":$loadMethod,"adList":[${units.joinToString(",")}]}"""

/** The config host's last answer as the app keeps it (fetched just now, so not asked again), read anew as at a start. */
fun keepAdConfig(app: Application, vararg placements: String) {
    PreferenceStore2.getEditor(app).putString("ad_data_json", """{"configure":{"controller":[${placements.joinToString(",")}]}}""")
        .putLong("update_ad_data_time", System.currentTimeMillis()).commit()
    AdConfigManager.getInstance().configMap = null
}

/** The ad SDK starts as App starts it once the user agreed. */
fun startAds(app: Application) {
    GlobalConfig.getInstance().init(app)
    AdSdkInitializer().onPrivacyChanged(app, true)
    shadowOf(Looper.getMainLooper()).idle()
}

/**
 * The location editor that [from] started for its result: the city [name] is searched and its row
 * picked, and the editor's answer handed back to [from] as the system does. Returns the intent that
 * started the editor.
 */
fun pickPlace(from: Activity, name: String): Intent {
    val asked = shadowOf(from).nextStartedActivityForResult.intent
    val editor = Robolectric.buildActivity(EditLocationsActivity::class.java, asked).setup().get()
    val field = editor.findViewById<TextView>(R.id.edit_location_et)!!
    field.text = name
    field.onEditorAction(EditorInfo.IME_ACTION_DONE)
    val rows = editor.findViewById<RecyclerView>(R.id.edit_location_list_rv)!!
    fun names(v: View): Boolean = v is TextView && v.text.startsWith("$name, ") ||
        v is ViewGroup && (0 until v.childCount).any { names(v.getChildAt(it)) }
    fun row() = (0 until rows.childCount).map { rows.getChildAt(it) }.firstOrNull { names(it) }
    waitUntil { row() != null }
    row()!!.performClick()
    waitUntil { editor.isFinishing }
    shadowOf(from).receiveResult(asked, shadowOf(editor).resultCode, shadowOf(editor).resultIntent)
    return asked
}
