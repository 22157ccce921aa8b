/*
 * Reacts to a click on the exit dialog according to kind: 0 only closes the dialog, 1 brings up
 * the home screen and then closes it, and any other value tries to pin the widget on the pager's
 * current page, logging an analytics event first, and then closes the dialog.
 */
package app.core

import android.content.Context
import android.content.Intent
import android.view.View

/**
 * 退出对话框点击监听器
 */
class ExitDialogClickListener(val dialog: ExitAddWidgetDialog, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        if (this.kind == 0) {
            dialog.dismiss()
        } else if (this.kind == 1) {
            // Leave the app by bringing the home screen to the front
            val intent = Intent(Intent.ACTION_MAIN)
            intent.addCategory(Intent.CATEGORY_HOME)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            dialog.getContext().startActivity(intent)
            dialog.dismiss()
        } else {
            val binding = dialog.binding
            val i: Int = binding.viewPager2.getCurrentItem()
            // getOrNull yields null when the current page index has no matching widget name, so
            // nothing is pinned.
            val name = dialog.widgets.getOrNull(i)
            if (name != null) {
                val provider: WeatherWidgetProvider? = dialog.widgetProviders[name]
                if (provider != null) {
                    AnalyticsProvider.analytics().track(
                        "widget_add_click", arrayOf(Pair("from", "exit"), Pair("type", name))
                    )
                    val context: Context = dialog.getContext()
                    WeatherWidgetHelper.requestPinWidget(context, provider.javaClass, i, "exit", name)
                }
            }
            // The dialog closes even when no name or provider matched.
            dialog.dismiss()
        }
    }
}
