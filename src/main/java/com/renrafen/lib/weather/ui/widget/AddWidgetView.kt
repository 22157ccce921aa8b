/*
 * Shows a dismissible card with a pager of widget previews that auto-advances every three seconds,
 * and hands the visible page's widget type and provider to the weather config when the add button
 * is tapped. The public setContent must be called with a lifecycle scope: it applies visibility
 * right away and reapplies it on each addWidgetFlow emission. Each apply rebuilds the adapter and
 * page callback and restarts the timer. The main-looper handler and the page callback share the
 * index field: the callback records the selected page and the handler advances from it.
 */
package com.renrafen.lib.weather.ui.widget

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.viewpager2.widget.ViewPager2
import com.renrafen.lib.weather.R
import com.renrafen.lib.weather.databinding.LayoutAddWidgetBinding
import com.renrafen.lib.weather.util.WeatherGlobal
import com.renrafen.lib.weather.util.WeatherSP
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlin.random.Random
import kotlin.random.nextInt

class AddWidgetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private val binding = LayoutAddWidgetBinding.inflate(LayoutInflater.from(context), this)
    /**
     * titles reads positions 0 to 3, so types needs at least four entries or building the map
     * throws.
     */
    private val types = WeatherGlobal.weatherConfig!!.getWidgetTypes()
    private val titles = mapOf(
        Pair(types[0], R.string.weather_2x2),
        Pair(types[1], R.string.time_weather_4x2),
        Pair(types[2], R.string.weather_hourly_4x2),
        Pair(types[3], R.string.weather_daily_4x2),
    )
    private val providers = WeatherGlobal.weatherConfig!!.getWidgetProviders()
    /**
     * The starting page is random; later applies reuse whatever page onPageSelected last recorded.
     */
    private var index = Random.nextInt(types.indices)
    private var lineWidget: View? = null

    // Advances the pager to the next widget preview every 3 seconds
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            // Clearing pending messages first keeps only one advance scheduled, even when the idle
            // callback and setContent both posted one.
            removeMessages(0)
            // Wraps around: with four types and index 3, (3 + 1) % 4 moves to page 0.
            binding.viewPager2.setCurrentItem((index + 1) % types.size, true)
            sendEmptyMessageDelayed(0, 3000)
        }
    }

    private var job: Job? = null
    private var pageCallback: ViewPager2.OnPageChangeCallback? = null

    init {
        if (WeatherGlobal.useNewBackground) {
            binding.root.background =
                ContextCompat.getDrawable(context, R.drawable.bg_weather_card)
        }

        setOnClickListener {
            WeatherGlobal.weatherConfig?.showAddWidgetDialog(context, "weather")
        }
    }

    fun setContent(lineWidget: View?, lifecycleScope: LifecycleCoroutineScope) {
        this.lineWidget = lineWidget
        setContent(lineWidget)

        // Cancelling the earlier collector keeps repeated calls from stacking collectors that each
        // rebuild the pager.
        job?.cancel()
        job = lifecycleScope.launch {
            WeatherGlobal.addWidgetFlow.collectLatest {
                setContent(lineWidget)
            }
        }
    }

    private fun setContent(lineWidget: View?) {
        // The card shows only while the preference is unset or true and the config reports no
        // widget on the desk; a null config counts as no widget.
        val showCard = WeatherSP.getBoolean("show_add_widget_card", true)
            && !(WeatherGlobal.weatherConfig?.hasWidgetInDesk() ?: false)
        visibility = if (showCard) {
            View.VISIBLE
        } else {
            View.GONE
        }

        lineWidget?.visibility = if (showCard) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.apply {
            // A fresh adapter on every apply resets the pager's pages.
            val adapter = WidgetAdapter()

            viewPager2.adapter = adapter
            // Drop the previous callback so earlier registrations don't also update the indicator
            // and title.
            pageCallback?.let { viewPager2.unregisterOnPageChangeCallback(it) }
            viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrollStateChanged(state: Int) {
                    super.onPageScrollStateChanged(state)
                    when (state) {
                        ViewPager2.SCROLL_STATE_IDLE -> {
                            // When the pager settles, schedule the next advance; dragging cancels
                            // it so the timer doesn't pull the page from under the user.
                            handler.sendEmptyMessageDelayed(0, 3000)
                        }
                        ViewPager2.SCROLL_STATE_DRAGGING -> {
                            handler.removeMessages(0)
                        }
                    }
                }

                override fun onPageSelected(position: Int) {
                    index = position
                    indicatorView.update(adapter.itemCount, position)
                    titles[types[position]]?.let {
                        tvDesc.setText(root.context.resources.getString(it))
                    }
                }
            }.also { pageCallback = it })
            indicatorView.update(adapter.itemCount, 0)

            ivClose.setOnClickListener {
                visibility = View.GONE
                lineWidget?.visibility = View.GONE
                // Persisting false keeps the card hidden on every later apply.
                WeatherSP.setBoolean("show_add_widget_card", false)

                WeatherGlobal.analytics?.track("weather_widget_remove")
            }

            btnAdd.setOnClickListener {
                addWidget()
            }

            viewPager2.setCurrentItem(index, false)

            handler.sendEmptyMessageDelayed(0, 3000)
        }
    }

    private fun addWidget() {
        // Reads the pager's current item, which is the same index into types that the titles use.
        val index = binding.viewPager2.currentItem
        val type = types.getOrNull(index)
        if (type != null) {
            // If no provider is mapped for the type, the tap does nothing.
            val provider = providers[type]
            if (provider != null) {
                WeatherGlobal.weatherConfig?.addWidget(provider.javaClass, index, type)
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the auto-advance loop once the view leaves the window.
        handler.removeCallbacksAndMessages(null)
    }
}
