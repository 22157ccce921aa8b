package com.weather.forecast.news.ui.dialog

import androidx.viewpager2.widget.ViewPager2
import com.renrafen.lib.weather.ui.widget.WidgetAdapter
import com.weather.forecast.news.databinding.DialogAddWidgetBinding
import app.core.AddWidgetDialog

class AddWidgetPageChangeCallback(
    private val binding: DialogAddWidgetBinding,
    private val adapter: WidgetAdapter,
    private val pageState: AddWidgetDialog
) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        // The count is read on every selection, so the indicator follows changes to the adapter's
        // size.
        binding.indicatorView.update(adapter.itemCount, position)
        // Throws if types has fewer entries than the adapter has pages. A key with no title
        // leaves the previous page's text in place.
        pageState.titleResIds[pageState.types[position]]?.let { res ->
            binding.tvDesc.text = binding.root.context.resources.getString(res)
        }
    }
}
