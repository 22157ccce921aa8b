package com.weather.forecast.news.ui.mode

import android.app.Application
import android.os.Looper
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatDelegate
import androidx.test.core.app.ApplicationProvider
import com.renrafen.lib.config.GlobalConfig
import com.weather.forecast.news.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)

class DarkModeActivityTest {

    @After
    fun tearDown() = AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)

    @Test
    fun choosingDarkAppliesAndKeepsTheNightMode() {
        GlobalConfig.getInstance().init(ApplicationProvider.getApplicationContext<Application>())
        val activity = Robolectric.buildActivity(DarkModeActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<LinearLayout>(R.id.auto_mode_layout)?.performClick()
        activity.findViewById<LinearLayout>(R.id.dark_mode_layout)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }
}
