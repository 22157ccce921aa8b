package com.renrafen.lib.weather.ui.current.alert

import android.os.Looper
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.renrafen.lib.statistical.privacy.PrivacyManager
import com.renrafen.lib.weather.R
import com.renrafen.lib.weather.repo.WeatherRepository
import com.renrafen.lib.weather.util.OpenWeatherAlertReferrer
import com.weather.forecast.news.App
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

import server.StubServer

@RunWith(RobolectricTestRunner::class)
class WeatherAlertTest {
    private val app = ApplicationProvider.getApplicationContext<App>()

    @Before
    fun startAfterConsent() {
        PrivacyManager.getInstance().setUserAgreeAuthorizeDataCollection(app, true)
        app.registerModules(app, true)
    }

    @Test
    fun aWarningPushOpensTheWarningTheServerIssued() {
        // The server warns where storms, heavy rain or gales come within a day: the first tropical place with one.
        val warning = StubServer.start(8790).use {
            (-15..15 step 5).flatMap { lat -> (-180 until 180 step 30).map { lat to it } }.firstNotNullOf { (lat, lng) ->
                runBlocking { WeatherRepository().getCurrentWeather("$lat", "$lng", isByActivity = true) }
                    .warningForecast.takeIf { it.hasWarning }
            }
        }
        // MainActivity's route for a warning push.
        val intent = WeatherAlertActivity.createIntent(app, warning, OpenWeatherAlertReferrer.PUSH_WARNING)
        val activity = Robolectric.buildActivity(WeatherAlertActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        fun text(id: Int) = activity.requireViewById<TextView>(id).text.toString()
        assertEquals(activity.getString(warning.gradeText), text(R.id.tv_alert_desc))
        assertEquals("Stand-in Weather Service", text(R.id.tv_alert_source))
        assertEquals(warning.getStartTimeStr(), text(R.id.tv_warning_start_time))
        assertTrue(text(R.id.tv_warning_end_date).isNotEmpty())
        // The server's escaped line break ends the first sentence; the content keeps it.
        assertTrue(text(R.id.tv_alert_content).endsWith(".\nTake care outdoors and follow local advice."))

        // From a push the toolbar has a close button: it returns "from" to the tab as back does.
        val toolbar = activity.requireViewById<ViewGroup>(R.id.alert_toolbar)
        (0 until toolbar.childCount).map(toolbar::getChildAt).last { it is ImageView }.performClick()
        assertTrue(activity.isFinishing)
        assertEquals("weather_second_page_back", shadowOf(activity).resultIntent.getStringExtra("from"))
    }
}
