package app.core

import android.content.Context
import android.os.Bundle
import com.renrafen.lib.weather.ui.widget.WidgetAdapter
import com.weather.forecast.news.R
import com.weather.forecast.news.databinding.DialogAddWidgetBinding
import com.weather.forecast.news.ui.dialog.AddWidgetPageChangeCallback
import com.renrafen.lib.weather.R as LibR

/**
 * Pages through the four widget previews; add pins the one shown, from the given source.
 */
class AddWidgetDialog(context: Context, val source: String) : BottomDialog(context, R.style.NewDialogStyle) {
    lateinit var binding: DialogAddWidgetBinding
    val types = WeatherWidgetHelper.widgetTypes
    val widgetMap = WeatherWidgetHelper.widgetProviders
    private val pageState = WidgetPageState(
        types,
        mapOf(
            types[0] to LibR.string.weather_2x2,
            types[1] to LibR.string.time_weather_4x2,
            types[2] to LibR.string.weather_hourly_4x2,
            types[3] to LibR.string.weather_daily_4x2
        )
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogAddWidgetBinding.inflate(layoutInflater).also {
            setContentView(it.root)
        }
        val widgetAdapter = WidgetAdapter()
        binding.viewPager2.adapter = widgetAdapter
        binding.viewPager2.registerOnPageChangeCallback(AddWidgetPageChangeCallback(binding, widgetAdapter, pageState))
        binding.indicatorView.update(widgetAdapter.itemCount, 0)
        binding.ivClose.setOnClickListener(DialogClickListener(this, 0))
        binding.btnAdd.setOnClickListener(DialogClickListener(this, 1))
    }
}
