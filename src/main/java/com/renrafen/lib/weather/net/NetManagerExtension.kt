package com.renrafen.lib.weather.net

import android.app.usage.UsageStatsManager
import android.content.Context
import android.os.Build
import com.renrafen.lib.net.Headers
import com.renrafen.lib.net.Method
import com.renrafen.lib.net.NetManager
import com.renrafen.lib.net.Params
import com.renrafen.lib.net.Request
import com.renrafen.lib.net.SecurityController
import com.renrafen.lib.weather.util.WeatherGlobal
import com.renrafen.lib.weather.util.toFormatObject
import java.net.SocketException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * A non-successful response does not throw: its message and code come back as the body text.
 */
fun NetManager.fastRequestStringWithLog(
    context: Context?,
    url: String?,
    method: Method?,
    headers: Headers?,
    params: Params?,
    securityController: Int,
): String {
    val request = Request().apply {
        this.setUrl(url).setMethod(method).setHeader(headers).setParams(params)
            .setSecurityController(securityController)
    }
    val response = request(context, request)
    try {
        val message = if (response.isSuccessful) {
            response.body!!.string()
        } else {
            val e = SocketException("${response.message},code=${response.code}")
            Timber.e(e)
            "${response.message},code=${response.code}"
        }
        return message
    } finally {
        response.close()
    }
}

/**
 * 执行请求并将响应转换为 [T]，失败时上报并抛出异常
 */
suspend inline fun <reified T> NetManager.requestSync(
    context: Context?,
    url: String?,
    method: Method? = Method.GET,
    params: Map<String, Any?>? = null,
    security: Boolean = true,
    headers: Headers? = Headers.create(),
): T {
    return withContext(Dispatchers.IO) {
        WeatherGlobal.analytics?.track("api_request", arrayOf("url" to url.orEmpty()))
        // runInterruptible lets coroutine cancellation interrupt the thread blocked on the
        // request.
        val body = runInterruptible(Dispatchers.IO) {
            fastRequestStringWithLog(
                context = context,
                url = url,
                headers = headers,
                method = method,
                params = Params.create(params?.mapValues { it.value.toString() }),
                securityController = if (security)  SecurityController.SIGN_V2 or SecurityController.REQUEST_V2 or SecurityController.RESPONSE_V2 else 0,
            )
        }
        Timber.tag("NetManager").d("请求: $url 参数：$params 响应结果: ${body.trim()}")
        // An empty body or a parse failure both reach the error report below and end in the thrown
        // exception.
        if (body.isNotEmpty()) {
            try {
                return@withContext body.toFormatObject<T>()
            } catch (e: Exception) {
                // 解析失败时按请求失败处理
            }
        }
        // appStandbyBucket needs API 28; on those releases a null context throws here.
        val appStandByBucket = if (Build.VERSION.SDK_INT >= 28) {
            (context!!.getSystemService(UsageStatsManager::class.java) as UsageStatsManager).appStandbyBucket.toString()
        } else {
            "low_level"
        }
        WeatherGlobal.analytics?.track(
            "api_request_error",
            arrayOf("url" to url.orEmpty(), "app_stand" to appStandByBucket, "result" to body)
        )
        throw Exception("请求失败")
    }

}
