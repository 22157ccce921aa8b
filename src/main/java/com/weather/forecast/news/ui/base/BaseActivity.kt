/*
 * Base activity for this app's screens: onCreate runs the StatusBarHelper chain with app and
 * library colours and night-mode flags, and onResume reports the page to ThemeUtils.
 */
package com.weather.forecast.news.ui.base

import common.StatusBarHelper
import common.ThemeUtils
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.gyf.immersionbar.a_2
import com.weather.forecast.news.R
import com.weather.forecast.news.ui.CheckBackActivity
import com.weather.forecast.news.ui.GuideOpenActivity

abstract class BaseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This matches the library base activity's chain with c(true) added; the navigation colour
        // comes from this app's resources and the status bar colour from the library's.
        StatusBarHelper.factory.ofActivity(this).run {
            h(R.color.bg_navigation)
            c(true)
            m(com.renrafen.lib.weather.R.color.bg_status_bar)
            a_2.g()
            n(!ThemeUtils.isNightMode(this@BaseActivity))
            i(!ThemeUtils.isNightMode(this@BaseActivity))
            e()
        }
    }

    /**
     * It is final, so no subclass can skip this call. CheckBackActivity and GuideOpenActivity pass
     * false to setCurrentPage, and every other subclass passes true.
     */
    final override fun onResume() {
        super.onResume()
        val isCheckBackPage = this is CheckBackActivity
        val isAppOpenPage = this is GuideOpenActivity
        ThemeUtils.setCurrentPage(this, !isCheckBackPage && !isAppOpenPage)
    }

}
