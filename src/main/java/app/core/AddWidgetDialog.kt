/*
 * Shows a bottom dialog that pages through weather widget previews in a ViewPager2. A page-change
 * callback gets the binding, the adapter and the dialog. The close and add buttons share one
 * click-listener type, told apart by index 0 and 1.
 */
package app.core

import android.content.Context
import android.os.Bundle
import com.renrafen.lib.weather.ui.widget.WidgetAdapter
import com.weather.forecast.news.R
import com.weather.forecast.news.databinding.DialogAddWidgetBinding
import com.weather.forecast.news.ui.dialog.AddWidgetPageChangeCallback

/**
 * Pages through the widget previews; the add button pins the widget of the page shown.
 */
class AddWidgetDialog(context: Context, val source: String) : BottomDialog(context, R.style.NewDialogStyle) {

    lateinit var binding: DialogAddWidgetBinding
    val types = WeatherWidgetHelper.widgetTypes
    val widgetMap = WeatherWidgetHelper.widgetProviders
    /**
     * Indexes the first four widget types directly, so fewer than four types would throw.
     */
    val titleResIds = mapOf(
        types[0] to R.string.weather_2x2,
        types[1] to R.string.time_weather_4x2,
        types[2] to R.string.weather_hourly_4x2,
        types[3] to R.string.weather_daily_4x2
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be assigned before the apply block below, because reading the lateinit
        // field earlier throws.
        binding = DialogAddWidgetBinding.inflate(layoutInflater).also {
            setContentView(it.root)
        }
        binding.apply {
            // The first two corner radii are 16 dp and the last two are 0, so only one edge is
            // rounded.
            root.background = createCornerShapeDrawable(context, R.color.bg_dialog, 16.dpF(), 16.dpF(), 0f, 0f)
            ivClose.background = createRippleDrawable(context, R.color.bg_dialog, R.color.color_control_highlight, 30.dpF())
            val widgetAdapter = WidgetAdapter()
            viewPager2.adapter = widgetAdapter
            viewPager2.registerOnPageChangeCallback(AddWidgetPageChangeCallback(binding, widgetAdapter, this@AddWidgetDialog))
            // The indicator starts at page 0 and is sized by the adapter's item count.
            indicatorView.update(widgetAdapter.itemCount, 0)
            ivClose.setOnClickListener(DialogClickListener(this@AddWidgetDialog, 0))
            btnAdd.setOnClickListener(DialogClickListener(this@AddWidgetDialog, 1))
        }
    }
}
