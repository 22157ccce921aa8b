/*
 * Sums widget ids across all widget types, counting a null id list as zero, and stores the total
 * as the widget_count user property.
 */
package app.core

suspend fun countWidgets() {
    var total = 0
    WeatherWidgetHelper.widgetTypes.forEach { type ->
        var size = WeatherWidgetHelper.getWidgetIds(type)?.size
        if (size == null) {
            size = 0
        }
        total += size
    }
    AnalyticsProvider.analytics().setUserProperty("widget_count", total.toString())
}
