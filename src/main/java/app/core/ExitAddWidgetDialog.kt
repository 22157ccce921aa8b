/*
 * Shows a bottom dialog with a ViewPager2 of widget pages, a page indicator and close, exit and
 * add buttons, and decides whether that dialog may appear. onCreate must assign binding before the
 * helpers that read it run. It then logs a page view, styles the views, wires the buttons to
 * ExitDialogClickListener with actions 0 to 2, and opens a random page. onStart stores today's
 * date stamp and increments the start count. showUpdateDialog reads both values, so the dialog
 * appears at most once per date stamp and at most three times in total.
 */
package app.core

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import com.renrafen.lib.weather.ui.widget.WidgetAdapter
import com.weather.forecast.news.R
import com.weather.forecast.news.databinding.DialogExitAddWidgetBinding
import com.weather.forecast.news.ui.dialog.ExitAddWidgetPageChangeCallback
import kotlin.random.Random
import kotlin.random.nextInt

class ExitAddWidgetDialog(context: Context) : BottomDialog(context, R.style.NewDialogStyle) {
    
    lateinit var binding: DialogExitAddWidgetBinding
    val widgets = WeatherWidgetHelper.widgetTypes
    val widgetProviders = WeatherWidgetHelper.widgetProviders

    companion object {
        private const val INITIAL_INDEX = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogExitAddWidgetBinding.inflate(layoutInflater).also {
            setContentView(it.root)
        }
        trackPageView()
        initViews()
        initClickEvents()
        setupBackPress()
        // Picks the first page at random from the indices of widgets; widgets must not be empty,
        // because nextInt on an empty range throws.
        binding.viewPager2.currentItem = Random.nextInt(widgets.indices)
    }

    private fun setupBackPress() {
        // Returning true consumes the back key after dismissing; other keys return false so their
        // default handling still runs.
        setOnKeyListener { dialog, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dialog.dismiss()
                true
            }
            else false
        }
    }

    private fun initViews() {
        binding.apply {
            // Rounds only the top two corners by 16 dp and leaves the bottom edge square.
            root.background = createCornerShapeDrawable(
                context,
                R.color.bg_dialog,
                16.dpF(),
                16.dpF(),
                0f,
                0f
            )
            ivClose.background = createRippleDrawable(
                context,
                R.color.bg_dialog,
                R.color.color_control_highlight,
                30.dpF()
            )
            val widgetAdapter = WidgetAdapter()
            viewPager2.apply {
                adapter = widgetAdapter
                registerOnPageChangeCallback(ExitAddWidgetPageChangeCallback(binding, widgetAdapter))
            }
            indicatorView.update(widgetAdapter.itemCount, INITIAL_INDEX)
        }
    }

    private fun initClickEvents() {
        binding.apply {
            ivClose.setOnClickListener(ExitDialogClickListener(this@ExitAddWidgetDialog, 0))
            btnExit.setOnClickListener(ExitDialogClickListener(this@ExitAddWidgetDialog, 1))
            btnAdd.setOnClickListener(ExitDialogClickListener(this@ExitAddWidgetDialog, 2))
        }
    }

    private fun trackPageView() {
        AnalyticsProvider.analytics().track("exit_widget_dialog_pv")
    }

    override fun onStart() {
        super.onStart()
        // Writing today's stamp and incrementing startCount on every start is what makes
        // showUpdateDialog refuse a second show on the same stamp and any show after the third
        // start.
        AnalyticsProvider.locationPrefs().lastStartDate = TimeUtils.currentDateStamp
        val prefs = AnalyticsProvider.locationPrefs()
        prefs.startCount = prefs.startCount + 1
    }
}

/**
 * The exit add-widget dialog shows only with no active widgets, not yet on today's date stamp, and
 * fewer than 3 times; returns true only when shown.
 */
fun showUpdateDialog(context: Context?): Boolean {
    if (context != null) {
        if (!WeatherWidgetHelper.hasActiveWidgets() &&
            AnalyticsProvider.locationPrefs().lastStartDate != TimeUtils.currentDateStamp &&
            AnalyticsProvider.locationPrefs().startCount < 3
        ) {
            ExitAddWidgetDialog(context).show()
            return true
        } else {
            return false
        }
    } else {
        // A null context returns false without reading any preferences.
        return false
    }
}
