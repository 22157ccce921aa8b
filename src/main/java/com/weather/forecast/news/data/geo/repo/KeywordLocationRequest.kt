/*
 * Runs a keyword place lookup through NetManager and returns the decoded GeoApiResponse. The same
 * steps as the IP lookup apply: a request event, a blocking string request on the IO dispatcher,
 * then a Gson decode via KeywordGeoApiTypeToken. A blank or malformed body sends an error event
 * that carries the raw response and standby bucket, and then throws.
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

suspend fun NetManager.requestKeywordLocation(url: String, params: Map<String, Any?>?, context: Context, method: Method, security: Boolean): GeoApiResponse? {
    AnalyticsProvider.analytics().track(
        "api_request", "url" to url
    )
    // The blocking request runs inside runInterruptible, so cancelling the calling coroutine
    // interrupts it instead of leaving it to finish unobserved.
    val result: String = runInterruptible(Dispatchers.IO, StringRequestTask(this, context, url, method, params, security, 1))
    Timber.tag("NetManager").d("请求: ${url} 参数：$params 响应结果: ${result.trimIndent()}")
    if (result.isNotEmpty()) {
        try {
            return if (result.isNotEmpty()) {
                try {
                    // A decode that does not throw returns immediately, and the value may be null.
                    // Any parse exception is swallowed by the outer catch.
                    JsonUtils.gson.fromJson<GeoApiResponse?>(result, KeywordGeoApiTypeToken().type)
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

    // appStandbyBucket needs API 28, so earlier versions report the fixed label instead.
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

    // No error path returns a value, so callers see every failed lookup as this exception.
    throw Exception("请求失败")
}
