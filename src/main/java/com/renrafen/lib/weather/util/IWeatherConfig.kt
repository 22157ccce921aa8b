/*
 * Contract the host app supplies for listing, checking and adding home-screen widget providers,
 * and for a hook called when the weather page enters a second-level page.
 */
package com.renrafen.lib.weather.util

import android.appwidget.AppWidgetProvider
import android.content.Context

interface IWeatherConfig {
    /**
     * 获取小部件桌面提供者所有类型名
     */
    fun getWidgetTypes(): List<String>

    /**
     * 获取所有小部件桌面提供者实例
     */
    fun getWidgetProviders(): Map<String, AppWidgetProvider>

    /**
     * 桌面上已有天气小部件
     */
    fun hasWidgetInDesk(): Boolean

    fun showAddWidgetDialog(context: Context, sourceType: String)

    /**
     * Takes the provider as a Class<*>, whereas getWidgetProviders supplies provider instances
     * keyed by type name.
     */
    fun addWidget(widgetClass: Class<*>, appWidgetIncrementId: Int, sourceType: String)

    /**
     * 天气页进入二级页面
     */
    fun weatherPageEnterSecondPage()
}
