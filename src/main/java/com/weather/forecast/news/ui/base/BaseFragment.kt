/*
 * Fragment base that inflates the given layout and, in onCreate, runs the same StatusBarHelper
 * chain as this package's BaseActivity.
 */
package com.weather.forecast.news.ui.base

import common.StatusBarHelper
import common.ThemeUtils
import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import com.renrafen.lib.weather.R
import com.gyf.immersionbar.a_2

abstract class BaseFragment(@LayoutRes contentLayoutId: Int) : Fragment(contentLayoutId) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // requireContext throws when the fragment is detached; onCreate runs after the fragment is
        // attached, so both night-mode checks get a context.
        StatusBarHelper.factory.ofFragment(this).run {
            h(com.weather.forecast.news.R.color.bg_navigation)
            c(true)
            m(R.color.bg_status_bar)
            a_2.g()
            n(!ThemeUtils.isNightMode(requireContext()))
            i(!ThemeUtils.isNightMode(requireContext()))
            e()
        }
    }
}
