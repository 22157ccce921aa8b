/*
 * Manages the four home-screen weather widget types. It maps each type key to a provider class,
 * looks up placed widget ids, and builds the PendingIntents that widgets use to open the main
 * screen, refresh, or confirm pinning. The first access to WeatherWidgetHelper gets the
 * AppWidgetManager from the global context and registers WidgetEventReceiver. That receiver stops
 * the refresh service on each broadcast, then re-sends time, add and update actions as explicit
 * broadcasts to the matching providers. The global context must be set before that first access.
 */
package app.core

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import androidx.core.content.ContextCompat
import com.renrafen.lib.config.GlobalConfig
import com.renrafen.lib.weather.model.WeatherForecast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber
import com.weather.forecast.news.widget.RefreshWidgetService
import com.weather.forecast.news.widget.weather.WidgetTimeWeather4x2
import com.weather.forecast.news.widget.weather.WidgetWeather2x2
import com.weather.forecast.news.widget.weather.WidgetWeatherDaily4x2
import com.weather.forecast.news.widget.weather.WidgetWeatherHourly4x2

object WeatherWidgetHelper {

    /**
     * These strings are the keys of widgetProviders and the values carried in the "type" extras of
     * the intents built and received here.
     */
    val widgetTypes = arrayOf(
        "weather_2x2",
        "time_weather_4x2",
        "weather_hourly_4x2",
        "weather_daily_4x2"
    ).asList()

    /**
     * In the shown code, the provider instances are used only for their class, to build
     * ComponentNames for id lookups and targeted broadcasts.
     */
    val widgetProviders = mapOf(
        widgetTypes[0] to WidgetWeather2x2(),
        widgetTypes[1] to WidgetTimeWeather4x2(),
        widgetTypes[2] to WidgetWeatherHourly4x2(),
        widgetTypes[3] to WidgetWeatherDaily4x2()
    )

    /**
     * An unknown type returns null. A known type returns the ids of its placed widgets, which may
     * be empty.
     */
    fun getWidgetIds(type: String): IntArray? {
        val widgetProvider = widgetProviders[type] ?: return null
        val component = ComponentName(
            GlobalConfig.getInstance().getGlobalContext(),
            widgetProvider::class.java
        )
        return appWidgetManager.getAppWidgetIds(component)
    }

    /**
     * Returns true as soon as any type has at least one placed widget. Null and empty id arrays
     * are both skipped.
     */
    fun hasActiveWidgets(): Boolean {
            for (type in widgetTypes) {
                if (!(getWidgetIds(type)?.isNotEmpty() == true)) continue
                return true
            }
            return false
        }

    /**
     * Object properties initialize in declaration order, so this is set before the init block
     * runs.
     */
    val appWidgetManager: AppWidgetManager = AppWidgetManager.getInstance(
        GlobalConfig.getInstance().getGlobalContext()
    )

    var cachedForecast: WeatherForecast? = null

    /**
     * Runs once, on the first access to the object, so exactly one receiver is registered per
     * process. Because it is not exported, it gets system broadcasts and this app's own broadcasts
     * only.
     */
    init {
        Timber.tag("WidgetWeather").d("init")
        val intentFilter = IntentFilter().apply {
            addAction("com.weather.forecast.news.widget.weather.update")
            addAction("com.weather.forecast.news.widget.weather.update.all")
            addAction("com.weather.forecast.news.widget.weather.update.add.success")
            addAction(Intent.ACTION_TIME_TICK)
            addAction(Intent.ACTION_TIME_CHANGED)
            addAction(Intent.ACTION_DATE_CHANGED)
            addAction(Intent.ACTION_LOCALE_CHANGED)
        }

        ContextCompat.registerReceiver(
            GlobalConfig.getInstance().getGlobalContext(),
            WidgetEventReceiver(), intentFilter,
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }

    /**
     * 构建启动 MainActivity 的 PendingIntent（Widget weather 通用）
     */
    fun buildLaunchIntent(requestCode: Int, type: String): PendingIntent {
        val context = GlobalConfig.getInstance().getGlobalContext()
        val intent = Intent().setClassName(context, "com.weather.forecast.news.ui.MainActivity")
        val bundle = Bundle().apply {
            putString("extra_config", "WidgetWeather")
            // Both forecast lists are sent as null extras.
            putParcelableArrayList("extra_hourly", null)
            putParcelableArrayList("extra_daily", null)
        }
        intent.putExtra("extra_bundle", bundle)
        intent.putExtra("type", type)
        // With FLAG_UPDATE_CURRENT, reusing a requestCode updates the existing PendingIntent's
        // extras instead of making a new one. Android 12 and later also need an explicit
        // mutability flag.
        return PendingIntent.getActivity(
            context, requestCode, intent,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }
        )
    }

    /**
     * 判断 intent 是否为 Widget 天气相关启动（extra_config = "WidgetWeather"）
     */
    fun isWidgetWeatherIntent(intent: Intent): Boolean {
        val bundle = intent.getBundleExtra("extra_bundle")
        // Returns false when either the bundle or the extra is missing.
        return bundle?.getString("extra_config", "") == "WidgetWeather"
    }

    /**
     * 构建刷新 PendingIntent
     * @param blank true 则构造空 Intent，否则构造 RefreshWidgetService Intent
     */
    fun createRefreshIntent(appWidgetId: Int, type: String, blank: Boolean): PendingIntent {
        val context = GlobalConfig.getInstance().getGlobalContext()
        // A blank intent has no component, so the resulting PendingIntent starts nothing useful.
        val intent = if (blank) Intent() else Intent(context, RefreshWidgetService::class.java).apply {
            putExtra("type", type)
            putExtra("extra_app_widget_id", appWidgetId)
        }
        // Using appWidgetId as the request code gives each widget its own PendingIntent, so
        // refresh extras do not overwrite each other. Blank intents are immutable; real ones are
        // mutable on API 31 and later.
        return PendingIntent.getForegroundService(
            context,
            appWidgetId,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or
                    (if (blank) PendingIntent.FLAG_IMMUTABLE else if (Build.VERSION.SDK_INT >= 31) PendingIntent.FLAG_MUTABLE else 0)
        )
    }

    /**
     * Asks the launcher to pin the widget; once it is placed, the system sends the add.success
     * broadcast with the source and type.
     */
    fun requestPinWidget(context: Context, widgetProvider: Class<*>, requestCode: Int, from: String, type: String) {
        // setPackage limits the callback broadcast to this app, which the non-exported receiver
        // requires.
        val intent = Intent("com.weather.forecast.news.widget.weather.update.add.success")
            .setPackage(context.packageName)
            .putExtra("from", from)
            .putExtra("type", type)
        val callback = PendingIntent.getBroadcast(
            context, requestCode, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or (if (Build.VERSION.SDK_INT >= 31) PendingIntent.FLAG_MUTABLE else 0)
        )
        // No extra options are passed. Pinning succeeds only if the launcher supports it and the
        // user accepts.
        AppWidgetManager.getInstance(context).requestPinAppWidget(ComponentName(context, widgetProvider), null, callback)
    }

    fun requestWidgetRefresh() {
        // Fire-and-forget: countWidgets runs on the IO dispatcher in the app scope, and the caller
        // does not wait for it.
        AnalyticsProvider.appScope().launch(Dispatchers.IO) { countWidgets() }
    }
}

/**
 * Receives the time, locale and widget broadcasts that WeatherWidgetHelper registers and passes them on to the
 * widget providers.
 */
class WidgetEventReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        // Reading this property initializes WeatherWidgetHelper if this is the process's first
        // access to it.
        WeatherWidgetHelper.widgetTypes
        val globalContext = GlobalConfig.getInstance().globalContext
        // The refresh service is stopped on every broadcast, before the action is
        // checked and even for a null intent.
        globalContext.stopService(Intent(globalContext, RefreshWidgetService::class.java))
        val action = intent?.action ?: return
        // What this receiver forwards is addressed to one widget provider, not to it.
        if (intent.component != null) return
        when (action) {
            Intent.ACTION_TIME_CHANGED,
            Intent.ACTION_TIME_TICK,
            Intent.ACTION_DATE_CHANGED,
            Intent.ACTION_LOCALE_CHANGED -> {
                // Every provider gets its own explicit time_date broadcast.
                WeatherWidgetHelper.widgetProviders.forEach {
                    val formatIntent = Intent().apply {
                        this.action = "com.weather.forecast.news.widget.weather.update.time_date"
                        this.component = ComponentName(globalContext, it.value::class.java)
                    }
                    globalContext.sendBroadcast(formatIntent)
                }
            }
            "com.weather.forecast.news.widget.weather.update.add.success" -> {
                // Both extras are required; if either is missing, nothing is recorded.
                val from = intent.getStringExtra("from") ?: return
                val type = intent.getStringExtra("type") ?: return
                // The value 999 is written before the success event is tracked.
                AnalyticsProvider.locationPrefs().widgetAddResult = 999
                AnalyticsProvider.analytics().track("widget_add_success", "from" to from, "type" to type)
            }
            "com.weather.forecast.news.widget.weather.update" -> {
                val type = intent.getStringExtra("type")
                // Only the provider whose key equals type gets the "sub" broadcast. A copy of the
                // intent is sent, so all incoming extras are kept.
                WeatherWidgetHelper.widgetProviders.forEach {
                    if (type == it.key) {
                        AnalyticsProvider.analytics().track("widget_refresh", "type" to type)
                        val subIntent = Intent(intent)
                        subIntent.setAction("com.weather.forecast.news.widget.weather.update.sub")
                        subIntent.setComponent(ComponentName(globalContext, it.value::class.java))
                        globalContext.sendBroadcast(subIntent)
                    }
                }
            }
            "com.weather.forecast.news.widget.weather.update.all" -> {
                val type = intent.getStringExtra("type")
                // Every provider except the one named by type gets a fresh update.all broadcast,
                // with no extras. A null or unknown type excludes none, so all four providers
                // receive it.
                WeatherWidgetHelper.widgetProviders.filter { it.key != type }.run {
                    this.forEach {
                        val updateIntent = Intent()
                        updateIntent.setAction("com.weather.forecast.news.widget.weather.update.all")
                        updateIntent.setComponent(ComponentName(globalContext, it.value::class.java))
                        globalContext.sendBroadcast(updateIntent)
                    }
                }
            }
        }
    }
}
