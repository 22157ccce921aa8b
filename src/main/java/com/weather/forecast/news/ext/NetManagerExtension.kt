/*
 * Runs a network request on the IO dispatcher through a StringRequestTask, tracks the call and
 * logs the URL, the params and the trimmed response to logcat. A non-empty response is returned
 * cast to T. Any other outcome is tracked as an error together with the app's standby bucket and
 * then raised as an exception.
 */
package com.weather.forecast.news.ext

import android.app.usage.UsageStatsManager
import android.content.Context
import android.os.Build
import app.core.AdLifecycle
import app.core.AnalyticsProvider
import app.core.Dispatchers2
import app.core.LogFormat
import app.core.Loggers
import app.core.StringRequestTask
import com.renrafen.lib.net.Method
import com.renrafen.lib.net.NetManager

internal suspend inline fun <reified T> NetManager.requestSync(
    url: String,
    params: MutableMap<String, out Any>,
    context: Context,
    method: Method,
    security: Boolean
): T {
    AnalyticsProvider.analytics().track("api_request", "url" to url)
    val result = AdLifecycle.runWithContext(Dispatchers2.io, StringRequestTask(
        netManager = this,
        context = context,
        url = url,
        method = method,
        params = params,
        security = security,
        kind = 3
    ))
    val logger = Loggers.logcat
    logger.log(
        LogFormat.builder(logger, "NetManager", "请求: ")
            .append(url)
            .append(" 参数：")
            .append(params)
            .append(" 响应结果: ")
            .append(result.trim())
            .toString()
    )
    try {
        if (result.isNotEmpty()) {
            // Because T is reified, the cast is checked at runtime. A mismatched T throws
            // ClassCastException, which is swallowed, so the call ends in the same error path as
            // an empty response.
            return result as T
        }
    } catch (_: Exception) {
    }
    // The standby bucket is only available from API 28 (P). Older devices report a fixed label
    // instead.
    val appStand = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        context.getSystemService(UsageStatsManager::class.java).appStandbyBucket.toString()
    } else {
        "low_level"
    }
    AnalyticsProvider.analytics().track(
        "api_request_error",
        "url" to url,
        "app_stand" to appStand,
        "result" to result
    )
    throw Exception("请求失败")
}
