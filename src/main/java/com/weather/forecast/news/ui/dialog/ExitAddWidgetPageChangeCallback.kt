/*
 * Keeps the page indicator in step with the pager: each time a page is selected, the indicator is
 * redrawn with the adapter's page count and the new position.
 */
package com.weather.forecast.news.ui.dialog

import androidx.viewpager2.widget.ViewPager2
import com.renrafen.lib.weather.ui.widget.WidgetAdapter
import com.weather.forecast.news.databinding.DialogExitAddWidgetBinding

class ExitAddWidgetPageChangeCallback(
    private val binding: DialogExitAddWidgetBinding,
    private val adapter: WidgetAdapter
) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        binding.indicatorView.update(adapter.itemCount, position)
    }
}
