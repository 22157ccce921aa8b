/*
 * Implements the weather library's IWeatherConfig hooks by delegating widget queries and pin
 * requests to WeatherWidgetHelper and by showing AddWidgetDialog.
 */
package app.core

import android.appwidget.AppWidgetProvider
import android.content.Context
import com.renrafen.lib.config.GlobalConfig
import com.renrafen.lib.weather.util.IWeatherConfig

class WeatherConfigImpl : IWeatherConfig {
    override fun hasWidgetInDesk(): Boolean {
        return WeatherWidgetHelper.hasActiveWidgets()
    }

    override fun showAddWidgetDialog(context: Context, from: String) {
        AddWidgetDialog(context, from).show()
    }

    override fun getWidgetProviders(): Map<String, AppWidgetProvider> {
        return WeatherWidgetHelper.widgetProviders
    }

    override fun getWidgetTypes(): List<String> {
        return WeatherWidgetHelper.widgetTypes
    }

    /**
     * Tracks the click before the pin request. The request uses the application-wide context from
     * GlobalConfig and a source fixed to "weather".
     */
    override fun addWidget(widgetProvider: Class<*>, account: Int, type: String) {
        AnalyticsProvider.analytics()
            .track("widget_add_click", arrayOf("from" to "weather", "type" to type))
        val context: Context = GlobalConfig.getInstance().globalContext
        WeatherWidgetHelper.requestPinWidget(context, widgetProvider, account, "weather", type)

    }

    override fun weatherPageEnterSecondPage() {
        RateDialog.isShowing = true
    }

}
