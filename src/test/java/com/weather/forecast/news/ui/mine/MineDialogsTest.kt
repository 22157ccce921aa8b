/*
 * Robolectric tests for the Mine tab's rate dialog and its notification-permission dialog. Each
 * test opens the tab through openMineTab, which is shared with MineTest, and then reads the
 * dialogs through ShadowDialog. idle sleeps briefly in real time and then drains the main looper,
 * so work posted from other threads lands before the asserts. rate taps the rate row, picks a star
 * by its 1-based number and submits. The ad stub that openMineTab turns off is restored after each
 * test.
 */
package com.weather.forecast.news.ui.mine

import android.Manifest
import android.app.Application
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.core.FeedbackDialog
import app.core.FullScreenIntentDialog
import app.core.RateDialog
import com.applovin.sdk.AppLovinSdk
import com.renrafen.lib.weather.util.WeatherSP
import com.weather.forecast.news.R
import com.weather.forecast.news.ui.CheckBackActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The Mine tab's rate dialog and notification dialog, as MineTest opens the tab. */
@RunWith(RobolectricTestRunner::class)
class MineDialogsTest {

    /**
     * A getter, because Robolectric creates a new Application for each test.
     */
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun tearDown() {
        AppLovinSdk.stubNoFill = false
    }

    private fun openMine() = openMineTab(app)

    private fun idle() {
        // The real sleep gives background threads time to post their results before the looper is
        // drained.
        Thread.sleep(50)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * stars counts from 1, so rate(mine, 3) taps ivStar3, and any value outside 1 to 5 throws when
     * it indexes the id list.
     */
    private fun rate(mine: FragmentActivity, stars: Int): RateDialog {
        mine.findViewById<View>(R.id.row_rate)!!.performClick()
        idle()
        // The cast fails if tapping the row opened any other dialog, so it also checks the dialog
        // type.
        val dialog = ShadowDialog.getLatestDialog() as RateDialog
        dialog.findViewById<View>(listOf(R.id.ivStar1, R.id.ivStar2, R.id.ivStar3, R.id.ivStar4, R.id.ivStar5)[stars - 1])!!.performClick()
        dialog.findViewById<View>(R.id.btnRate)!!.performClick()
        idle()
        return dialog
    }

    @Test
    fun submittingFewerThanFiveStarsThanksOpensFeedbackAndHidesTheRateRow() {
        val mine = openMine()
        val dialog = rate(mine, 3)
        assertEquals(app.getString(R.string.thanks_for_rate), ShadowToast.getTextOfLatestToast())
        // A rating under five replaces the rate dialog with the feedback dialog, marks the submit
        // in WeatherSP and hides the rate row.
        assertTrue(ShadowDialog.getLatestDialog() is FeedbackDialog && !dialog.isShowing)
        assertTrue(WeatherSP.getBoolean("rate_dialog_click_submit", false))
        assertEquals(View.GONE, mine.findViewById<View>(R.id.row_rate)!!.visibility)
    }

    @Test
    fun fiveStarsOpenTheStoreWhereOneIsInstalledElseTheyAreThanked() {
        val market = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${app.packageName}"))
        // Registering a resolver for the market intent makes it resolvable, so five stars start
        // that intent, aimed at the store package.
        shadowOf(app.packageManager).addResolveInfoForIntent(market, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.android.vending"; name = "Store" }
        })
        val mine = openMine()
        rate(mine, 5)
        val store = shadowOf(mine).nextStartedActivity
        assertEquals(market.data, store.data)
        assertEquals("com.android.vending", store.`package`)
    }

    @Test
    fun fiveStarsWithoutAStoreAreThanked() {
        // Nothing is registered for the market intent here, so with five stars the dialog can only
        // thank the user.
        rate(openMine(), 5)
        assertEquals(app.getString(R.string.thanks_for_rate), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun checkBackFromTheNotificationDialogAsksForThePermissionOrOpensTheSettingsWhenRefusedForGood() {
        val mine = openMine()
        mine.findViewById<View>(R.id.row_notification_setting_layout)!!.performClick()
        idle()
        (ShadowDialog.getLatestDialog() as FullScreenIntentDialog).findViewById<View>(R.id.btn_yes)!!.performClick()
        val intent = shadowOf(mine).nextStartedActivity
        assertEquals(CheckBackActivity::class.java.name, intent.component!!.className)
        // With the rationale flag true, CheckBackActivity asks for POST_NOTIFICATIONS directly.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS, true)
        val asking = Robolectric.buildActivity(CheckBackActivity::class.java, intent).setup().get()
        assertTrue(shadowOf(asking).lastRequestedPermission.requestedPermissions.contains(Manifest.permission.POST_NOTIFICATIONS))
        // With the flag false it treats the permission as refused for good and opens the app's
        // notification settings for a result; a copy of the intent builds that second activity.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS, false)
        val refused = Robolectric.buildActivity(CheckBackActivity::class.java, Intent(intent)).setup().get()
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(refused).nextStartedActivityForResult.intent.action)
    }
}
