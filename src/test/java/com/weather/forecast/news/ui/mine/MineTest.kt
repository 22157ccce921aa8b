/*
 * Robolectric tests for the rows of the Mine tab, where each tap should open its screen, dialog or
 * system settings page. openMineTab, at the end of the file and also used by MineDialogsTest,
 * marks the first run as done, turns off launch ads and starts MainActivity. It then polls until
 * the bottom navigation exists, selects Mine, and clears the activities started so far. tap clicks
 * a view, idles and returns the next started activity, or null when nothing started. start asserts
 * that an intent targets a class and brings that activity up. tearDown restores the static night
 * mode and ad stub, and flushes DataStore so the next test's edits are not held up.
 */
package com.weather.forecast.news.ui.mine

import android.Manifest
import android.app.Activity
import android.app.Application
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.SwitchCompat
import androidx.datastore.preferences.core.edit
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.core.AddWidgetDialog
import app.core.AnalyticsProvider
import app.core.ExitAddWidgetDialog
import app.core.FeedbackDialog
import app.core.FullScreenIntentDialog
import app.core.RateDialog
import app.core.appDataStore
import app.core.isDarkMode
import com.applovin.sdk.AppLovinSdk
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.renrafen.lib.weather.ui.setting.SettingActivity
import com.weather.forecast.news.App
import com.weather.forecast.news.R
import com.weather.forecast.news.completedFirstRun
import com.weather.forecast.news.offMain
import com.weather.forecast.news.ui.GuideOpenActivity
import com.weather.forecast.news.ui.MainActivity
import com.weather.forecast.news.ui.NotificationSettingsActivity
import com.weather.forecast.news.ui.about.AboutActivity
import com.weather.forecast.news.ui.location.EditLocationsActivity
import com.weather.forecast.news.ui.mode.DarkModeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MineTest {

    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun tearDown() {
        // The default night mode is static across tests and the dark-mode test sets it to YES, so
        // it is put back to following the system.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        AppLovinSdk.stubNoFill = false
        // A DataStore edit that the app began on this test's main looper ends before the next test
        // replaces the looper; left pending, it would hold every later edit.
        offMain { app.appDataStore.edit { } }
    }

    private fun openMine() = openMineTab(app)

    /**
     * With the default of 0, idleFor runs only tasks already due, without moving the clock.
     */
    private fun idle(seconds: Long = 0) {
        Thread.sleep(50)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
    }

    /**
     * Returns null when the click started no activity, which the permission-dialog test uses.
     */
    private fun FragmentActivity.tap(id: Int): Intent? {
        findViewById<View>(id)!!.performClick()
        idle()
        return shadowOf(this).nextStartedActivity
    }

    private fun <T : Activity> start(cls: Class<T>, intent: Intent?): T {
        // intent!! fails when the tap started nothing, so start also checks that a screen was
        // opened.
        assertEquals(cls.name, intent!!.component!!.className)
        return Robolectric.buildActivity(cls, intent).setup().get().also { idle() }
    }

    @Test
    fun darkModeRowOpensTheScreenWhoseDarkChoiceIsAppliedAndOpensTheNextStartDark() {
        val mode = start(DarkModeActivity::class.java, openMine().tap(R.id.row_dark_mode_layout))
        // Auto is tapped before Dark so that the final choice is Dark rather than an initial
        // selection.
        mode.findViewById<View>(R.id.auto_mode_layout)!!.performClick()
        mode.findViewById<View>(R.id.dark_mode_layout)!!.performClick()
        idle()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        assertTrue(Robolectric.buildActivity(AboutActivity::class.java).setup().get().isDarkMode())
        // The next start: a new process has the system's light configuration and follows it until App starts; then the first screen.
        RuntimeEnvironment.setQualifiers("notnight")
        // With the system set to light and the mode set to follow it, the dark result below can
        // only come from what App.onCreate restores from the stored choice.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        (app as App).onCreate()
        assertTrue(isDarkMode(openMine()))
    }

    @Test
    fun notificationRowOpensTheSettingsWhoseSwitchIsStoredAndReadBack() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val intent = openMine().tap(R.id.row_notification_setting_layout)
        val settings = start(NotificationSettingsActivity::class.java, intent)
        // With the permission granted, the resident switch starts checked.
        assertTrue(settings.binding.residentSwitch.isChecked)
        // The stored setting turns off on the click itself, with no idling. A second screen built
        // from a copy of the intent shows that the value is read back from storage.
        settings.findViewById<View>(R.id.rlResident)!!.performClick()
        assertFalse(AnalyticsProvider.settings().notificationEnabled)
        val again = start(NotificationSettingsActivity::class.java, Intent(intent))
        assertFalse(again.findViewById<SwitchCompat>(R.id.switchResident)!!.isChecked)
    }

    @Test
    fun notificationRowWithoutThePermissionAsksForItInADialog() {
        val mine = openMine()
        // Without the permission no activity starts: a dialog asks for it, and the red dot stays
        // visible on the row.
        assertNull(mine.tap(R.id.row_notification_setting_layout))
        assertTrue(ShadowDialog.getLatestDialog() is FullScreenIntentDialog)
        assertEquals(View.VISIBLE, mine.findViewById<View>(R.id.ivNotiRedDot)!!.visibility)
    }

    @Test
    fun languageRowOpensTheSystemAppLanguageSettings() {
        val intent = openMine().tap(R.id.row_language_layout)!!
        assertEquals(Settings.ACTION_APP_LOCALE_SETTINGS, intent.action)
        // The settings page is aimed at this app through a "package:" data URI.
        assertEquals("package:${app.packageName}", intent.dataString)
    }

    @Test
    fun unitsRowOpensTheWeatherSettings() {
        // The assert inside start, on the component's class name, is the only check this test
        // makes.
        start(SettingActivity::class.java, openMine().tap(R.id.row_weather_unit_layout))
    }

    @Test
    fun aboutShowsTheVersionAndNoPrivacyOptionsWhenConsentIsNotRequired() {
        val about = start(AboutActivity::class.java, openMine().tap(R.id.row_about_layout))
        assertEquals("Version 1.8.3", about.findViewById<TextView>(R.id.app_version_tv)!!.text.toString())
        // In a test environment where consent is not required, the privacy settings entry stays
        // GONE.
        assertEquals(View.GONE, about.findViewById<View>(R.id.privacy_settings_tv)!!.visibility)
    }

    @Test
    fun feedbackSubmitNeedsThreeCharacters() {
        openMine().tap(R.id.row_feedback)
        val dialog = ShadowDialog.getLatestDialog() as FeedbackDialog
        // setText runs the text watchers at once, so two characters leave submit disabled and
        // three enable it, with no idling.
        dialog.binding.etContent.setText("ab")
        assertFalse(dialog.binding.btnSubmit.isEnabled)
        dialog.binding.etContent.setText("abc")
        assertTrue(dialog.binding.btnSubmit.isEnabled)
        dialog.binding.btnSubmit.performClick()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun rateDialogSelectsUpToTheTappedStar() {
        openMine().tap(R.id.row_rate)
        val dialog = ShadowDialog.getLatestDialog() as RateDialog
        val stars = listOf(R.id.ivStar1, R.id.ivStar2, R.id.ivStar3, R.id.ivStar4, R.id.ivStar5).map { dialog.findViewById<View>(it)!! }
        // Tapping the third star selects it and every star before it, and none after it.
        stars[2].performClick()
        assertEquals(listOf(true, true, true, false, false), stars.map { it.isSelected })
    }

    @Test
    fun addWidgetDialogPinsTheWidgetOfThePageShown() {
        // The widget manager must report pin support, or the dialog's add button would have
        // nothing to pin.
        shadowOf(AppWidgetManager.getInstance(app)).setRequestPinAppWidgetSupported(true)
        openMine().tap(R.id.row_add_widget)
        val dialog = ShadowDialog.getLatestDialog() as AddWidgetDialog
        dialog.binding.btnAdd.performClick()
        idle()
        // The widget provider is looked up from the page shown in the pager, so the check follows
        // whichever widget type is on screen.
        val provider = dialog.widgetMap[dialog.types[dialog.binding.viewPager2.currentItem]]!!.javaClass
        assertEquals(1, AppWidgetManager.getInstance(app).getAppWidgetIds(ComponentName(app, provider)).size)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun backOnMineShowsTheExitAddWidgetDialogOnceADay() {
        val mine = openMine()
        mine.onBackPressedDispatcher.onBackPressed()
        idle()
        val dialog = ShadowDialog.getLatestDialog() as ExitAddWidgetDialog
        dialog.binding.ivClose.performClick()
        // After the dialog is closed, startCount reads 1.
        assertEquals(1, AnalyticsProvider.locationPrefs().startCount)
        mine.onBackPressedDispatcher.onBackPressed()
        idle()
        // The same instance is still the latest dialog, which shows that no new dialog opened; the
        // second back only shows the exit toast.
        assertTrue(ShadowDialog.getLatestDialog() === dialog)
        assertEquals(app.getString(R.string.click_again_to_exit), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun guideOverlayClosesOnceItsPermissionIsGranted() {
        val guide = Robolectric.buildActivity(GuideOpenActivity::class.java, Intent(app, GuideOpenActivity::class.java).putExtra("type", "noti")).setup().get()
        // A full second of looper time passes and the overlay is still open while the permission
        // is missing.
        idle(1)
        assertFalse(guide.isFinishing)
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        idle(1)
        // After the grant, another second of looper time is enough for the overlay to finish.
        assertTrue(guide.isFinishing)
    }

    @Test
    fun locationRowOpensEditLocations() {
        val intent = openMine().tap(R.id.row_location_layout)!!
        assertEquals(EditLocationsActivity::class.java.name, intent.component!!.className)
        // The referrer is the same "MINE_TAB_PAGE" value that LocationsTest passes when it opens
        // the screen directly.
        assertEquals("MINE_TAB_PAGE", intent.getStringExtra("com.weather.forecast.news.referrer"))
    }
}

/** A returning user (consent given, quick start ended) starts the app, no launch ad fills, and taps the Mine tab. */
internal fun openMineTab(app: Application): FragmentActivity {
    completedFirstRun(app as App)
    AppLovinSdk.stubNoFill = true
    // An empty intent starts MainActivity as a normal launch would.
    val activity = Robolectric.buildActivity(MainActivity::class.java, Intent()).setup().get()
    var nav: BottomNavigationView? = null
    // The launch flow reads DataStore off the main thread: wait in real time too.
    for (i in 0 until 200) {
        Thread.sleep(50)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        nav = activity.findViewById(R.id.main_fragment_navigation)
        if (nav != null) break
    }
    // On failure the message lists the class names of the fragments shown, which shows where the
    // launch flow stopped.
    assertNotNull(activity.supportFragmentManager.fragments.map { it.javaClass.simpleName }.toString(), nav)
    // Setting selectedItemId goes through the navigation's listener as a user tap would, and the
    // looper is then drained so the Mine fragment is attached.
    nav!!.selectedItemId = R.id.action_mine
    Thread.sleep(50)
    shadowOf(Looper.getMainLooper()).idle()
    // MainActivity's own one-time notification permission request
    shadowOf(activity).clearNextStartedActivities()
    return activity
}
