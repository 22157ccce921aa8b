/*
 * Fetches an IpLocation through NetManager. It records a request event, runs the blocking
 * StringRequestTask on the IO dispatcher, and decodes the body with Gson using
 * IpLocationTypeToken. An empty or undecodable body is logged as an error event, along with the
 * app's standby bucket, and the call then throws.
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
import com.weather.forecast.news.data.geo.model.IpLocation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runInterruptible
import timber.log.Timber

suspend fun NetManager.requestIpLocation(url: String, params: Map<String, Any?>?, context: Context, method: Method, security: Boolean): IpLocation? {
    AnalyticsProvider.analytics().track(
        "api_request", "url" to url
    )
    // runInterruptible lets coroutine cancellation interrupt the blocking request thread, and the
    // value it returns is the raw response body.
    val result: String = runInterruptible(Dispatchers.IO, StringRequestTask(this, context, url, method, params, security, 0))
    Timber.tag("NetManager").d("请求: ${url} 参数：$params 响应结果: ${result.trimIndent()}")

    if (result.isNotEmpty()) {
        try {
            return if (result.isNotEmpty()) {
                try {
                    // A successful decode returns from here and skips error reporting. The result
                    // can still be null, since Gson yields null for a body like the JSON literal
                    // null.
                    JsonUtils.gson.fromJson<IpLocation?>(result, IpLocationTypeToken().type)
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

    // Standby buckets exist only on API 28 and later, so older devices send a fixed label.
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

    // Empty and unparsable bodies both end here, so a failure reaches callers as an exception
    // rather than a null.
    throw Exception("请求失败")
}
