/*
 * Base activity that, in onCreate, runs a StatusBarHelper chain with colour resources and
 * night-mode flags, and in onResume registers itself with ThemeUtils as the current page.
 */
package com.renrafen.lib.weather.base

import common.StatusBarHelper
import common.ThemeUtils
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.renrafen.lib.weather.R
import com.gyf.immersionbar.a_2

abstract class BaseActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ThemeUtils.isNightMode is negated, so n and i get true in the day theme and false at
        // night; e runs last in the chain.
        StatusBarHelper.factory.ofActivity(this).run {
            h(R.color.bg_navigation)
            m(R.color.bg_status_bar)
            a_2.g()
            n(!ThemeUtils.isNightMode(this@BaseActivity))
            i(!ThemeUtils.isNightMode(this@BaseActivity))
            e()
        }
    }

    override fun onResume() {
        super.onResume()
        ThemeUtils.setCurrentPage(this, true)
    }
}
