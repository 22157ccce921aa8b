/*
 * Handles clicks in an AddWidgetDialog. Kind 0 only dismisses the dialog. Any other kind does
 * three things: it finds the widget type for the current ViewPager2 page, tracks a
 * widget_add_click event, and requests pinning of that widget. It then dismisses the dialog.
 */
package app.core

import android.view.View

class DialogClickListener(
    host: AddWidgetDialog,
    val kind: Int
) : View.OnClickListener {
    val host: AddWidgetDialog = host

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                host.dismiss()
            }
            else -> {
                val widgetHost = host
                val binding = widgetHost.binding
                val currentItem = binding.viewPager2.currentItem
                val widgetMap = widgetHost.widgetMap
                // getOrNull gives null when the page index is past the end of types, and so does a
                // type with no map entry. In that case no event is tracked and no pin is
                // requested, but the dialog is still dismissed below.
                val widgetType = widgetHost.types.getOrNull(currentItem)
                val factory = widgetType?.let { widgetMap.get(it) }
                if (factory != null) {
                    val fromSource = widgetHost.source
                    AnalyticsProvider.analytics().track(
                        "widget_add_click",
                        Pair("from", fromSource),
                        Pair("type", widgetType))
                    WeatherWidgetHelper.requestPinWidget(
                        widgetHost.context,
                        factory.javaClass,
                        currentItem,
                        fromSource,
                        widgetType)
                }
                widgetHost.dismiss()
            }
        }
    }
}
