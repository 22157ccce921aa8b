/*
 * Performs a latitude/longitude lookup through NetManager and decodes the reply into
 * GeoApiResponse with LatLngGeoApiTypeToken. Analytics records the attempt before the blocking
 * request runs on the IO dispatcher. A successful decode returns straight away. An empty or
 * malformed body instead triggers an error event with the raw result and standby bucket, and the
 * call then throws.
 */
package com.weather.forecast.news.data.geo.repo

import android.app.usage.UsageStatsManager
import android.content.Context
import android.os.Build
import app.core.AnalyticsProvider
import app.core.JsonUtils
import app.core.StringRequestTask
import com.renrafen.lib.net.Method
import com.renrafen.lib.net.NetManager
import com.weather.forecast.news.data.geo.model.GeoApiResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runInterruptible
import timber.log.Timber

suspend fun NetManager.requestLatLngLocation(url: String, params: Map<String, Any?>?, context: Context, method: Method, security: Boolean): GeoApiResponse? {
    AnalyticsProvider.analytics().track(
        "api_request", "url" to url
    )
    // runInterruptible moves the blocking request onto the IO dispatcher and interrupts it when
    // the coroutine is cancelled.
    val result: String = runInterruptible(Dispatchers.IO, StringRequestTask(this, context, url, method, params, security, 2))
    Timber.tag("NetManager").d("请求: ${url} 参数：$params 响应结果: ${result.trimIndent()}")
    if (result.isNotEmpty()) {
        try {
            return if (result.isNotEmpty()) {
                try {
                    // Returning here is the only way to exit normally, and the value can be null
                    // for a JSON null body. A malformed body throws and falls through to error
                    // reporting.
                    JsonUtils.gson.fromJson<GeoApiResponse?>(result, LatLngGeoApiTypeToken().type)
                } catch (e: Exception) {
                    throw e
                }
            } else {
                throw IllegalStateException("空字符串不能被解析")
            }
        } catch (e: Exception) {
            // an unparsable response is reported below as a failed request
        }
    }

    // The standby bucket is read only on API 28 and later, and older devices use a fixed label.
    val standbyBucket = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        context.getSystemService(UsageStatsManager::class.java)!!.appStandbyBucket.toString()
    } else {
        "low_level"
    }
    AnalyticsProvider.analytics().track(
        "api_request_error",
        "url" to url,
        "app_stand" to standbyBucket,
        "result" to result
    )

    // Every path that does not return a decoded value ends here, which turns a failed lookup into
    // an exception.
    throw Exception("请求失败")
}
