/*
 * Fetches weather data, and optionally air-quality data, over HTTP GET and wraps the outcome in
 * DataResult. Each request turns its parameter map into strings and records an analytics event. It
 * then runs the blocking NetManager call inside an interruptible IO block and parses the body with
 * weatherGson. An empty or unparsable body triggers an error analytics event carrying the app
 * standby bucket, then an exception that the outer catch turns into DataResult.Error. The combined
 * method finishes the weather request before starting the AQI request, and pairs both results only
 * if both succeed.
 */
package com.renrafen.lib.weather.repo

import android.app.usage.UsageStatsManager
import android.os.Build
import com.renrafen.lib.config.GlobalConfig
import com.renrafen.lib.net.Headers
import com.renrafen.lib.net.Method
import com.renrafen.lib.net.NetManager
import com.renrafen.lib.net.Params
import com.renrafen.lib.weather.model.AqiResult
import com.renrafen.lib.weather.model.WeatherResponse
import com.renrafen.lib.weather.net.DataResult
import com.renrafen.lib.weather.net.fastRequestStringWithLog
import com.renrafen.lib.weather.util.WeatherGlobal
import com.renrafen.lib.weather.util.weatherGson
import com.google.gson.reflect.TypeToken
import com.renrafen.lib.weather.net.WeatherApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * 远程天气数据源。
 */
class WeatherRemoteDataSource {

    /**
     * 按经纬度请求天气数据
     */
    suspend fun fetchWeather(
        lat: Double,
        lng: Double,
        language: String,
        lid: Int = 0
    ): DataResult<WeatherResponse> = withContext(Dispatchers.IO) {
        // Values stay as Any and are converted with toString when Params are built, so a latitude
        // of 31.2 is sent as "31.2" and warning as "1".
        val params = mutableMapOf<String, Any>(
            "lat" to lat,
            "lon" to lng,
            "lang" to language,
            "warning" to 1
        )
        // The "lid" key is sent only for positive values; the default 0 or any negative value
        // leaves it out.
        if (lid > 0) {
            params["lid"] = lid
        }
        try {
            val url = WeatherApi.weatherUrl
            val manager = NetManager.getInstance()
            val context = GlobalConfig.getInstance().globalContext
            val headers = Headers.create()
            // The labeled block lets a successful parse leave early through return@request; every
            // other path falls through to the error report and the throw.
            val weatherResponse = withContext<WeatherResponse>(Dispatchers.IO) request@{
                WeatherGlobal.analytics?.track("api_request", arrayOf("url" to url))
                // runInterruptible runs the blocking network call so that cancelling the coroutine
                // interrupts the waiting thread.
                val result = runInterruptible(Dispatchers.IO) {
                    manager.fastRequestStringWithLog(
                        context,
                        url,
                        Method.GET,
                        headers,
                        Params.create(params.mapValues { it.value.toString() }),
                        0
                    )
                }
                // Logs the full parameter map and the trimmed response body under the NetManager
                // tag.
                Timber.tag("NetManager").d("请求: $url 参数：$params 响应结果: ${result.trim()}")
                // Only a non-empty body is parsed, and a parse exception is caught here so that
                // control reaches the error reporting below instead of escaping.
                if (result.isNotEmpty()) {
                    try {
                        if (result.isEmpty()) {
                            throw IllegalStateException("空字符串不能被解析")
                        }
                        return@request weatherGson.fromJson<WeatherResponse>(
                            result,
                            object : TypeToken<WeatherResponse>() {}.type
                        )
                    } catch (e: Exception) {
                    }
                }
                // 解析失败时上报应用待机分组，便于排查后台请求失败
                val appStand = if (Build.VERSION.SDK_INT >= 28) {
                    // From API 28 the standby bucket is reported as its integer value in string
                    // form; older devices report the fixed text "low_level".
                    context.getSystemService(UsageStatsManager::class.java)!!.appStandbyBucket.toString()
                } else {
                    "low_level"
                }
                // The raw response is attached so the failed body can be inspected alongside the
                // URL and bucket.
                WeatherGlobal.analytics?.track(
                    "api_request_error",
                    arrayOf("url" to url, "app_stand" to appStand, "result" to result)
                )
                // This exception is caught by the outer catch on Throwable and becomes
                // DataResult.Error.
                throw Exception("请求失败")
            }
            // Reached only when parsing produced a WeatherResponse.
            DataResult.Success(weatherResponse)
        } catch (e: Throwable) {
            e.printStackTrace()
            // Network errors, parse failures and the thrown exception all end up here, so callers
            // receive an Error value rather than an exception.
            DataResult.Error(e)
        }
    }

    /**
     * 按经纬度请求天气与空气质量数据
     */
    suspend fun fetchWeatherAndAqi(
        lat: Double,
        lng: Double,
        language: String,
        lid: Long = 0
    ): DataResult<Pair<WeatherResponse, AqiResult>> = withContext(Dispatchers.IO) {
        // Builds the same weather query as fetchWeather, except that lid is a Long.
        val params = mutableMapOf<String, Any>(
            "lat" to lat,
            "lon" to lng,
            "lang" to language,
            "warning" to 1
        )
        if (lid > 0) {
            params["lid"] = lid
        }
        try {
            val url = WeatherApi.weatherUrl
            val manager = NetManager.getInstance()
            val context = GlobalConfig.getInstance().globalContext
            val headers = Headers.create()
            // flowOf receives an already computed value, so the whole weather request, including
            // its failure path, runs here before the AQI request below begins.
            val weatherFlow = flowOf(withContext<WeatherResponse>(Dispatchers.IO) request@{
                WeatherGlobal.analytics?.track("api_request", arrayOf("url" to url))
                val result = runInterruptible(Dispatchers.IO) {
                    manager.fastRequestStringWithLog(
                        context,
                        url,
                        Method.GET,
                        headers,
                        Params.create(params.mapValues { it.value.toString() }),
                        0
                    )
                }
                Timber.tag("NetManager").d("请求: $url 参数：$params 响应结果: ${result.trim()}")
                if (result.isNotEmpty()) {
                    try {
                        if (result.isEmpty()) {
                            throw IllegalStateException("空字符串不能被解析")
                        }
                        return@request weatherGson.fromJson<WeatherResponse>(
                            result,
                            object : TypeToken<WeatherResponse>() {}.type
                        )
                    } catch (e: Exception) {
                    }
                }
                val appStand = if (Build.VERSION.SDK_INT >= 28) {
                    context.getSystemService(UsageStatsManager::class.java)!!.appStandbyBucket.toString()
                } else {
                    "low_level"
                }
                WeatherGlobal.analytics?.track(
                    "api_request_error",
                    arrayOf("url" to url, "app_stand" to appStand, "result" to result)
                )
                throw Exception("请求失败")
            })

            val aqiManager = NetManager.getInstance()
            val aqiContext = GlobalConfig.getInstance().globalContext
            // The AQI query sends only coordinates and names the longitude key "lng" rather than
            // "lon".
            val params2 = mapOf(
                "lat" to lat,
                "lng" to lng
            )
            val aUrl = WeatherApi.aqiUrl
            val aqiFlow = flowOf(withContext<AqiResult>(Dispatchers.IO) request@{
                WeatherGlobal.analytics?.track("api_request", arrayOf("url" to aUrl))
                val result = runInterruptible(Dispatchers.IO) {
                    // Unlike the weather request, this call passes null instead of created
                    // headers.
                    aqiManager.fastRequestStringWithLog(
                        aqiContext,
                        aUrl,
                        Method.GET,
                        null,
                        Params.create(params2.mapValues { it.value.toString() }),
                        0
                    )
                }
                Timber.tag("NetManager").d("请求: $aUrl 参数：$params2 响应结果: ${result.trim()}")
                if (result.isNotEmpty()) {
                    try {
                        if (result.isEmpty()) {
                            throw IllegalStateException("空字符串不能被解析")
                        }
                        return@request weatherGson.fromJson<AqiResult>(
                            result,
                            object : TypeToken<AqiResult>() {}.type
                        )
                    } catch (e: Exception) {
                    }
                }
                val appStand = if (Build.VERSION.SDK_INT >= 28) {
                    aqiContext.getSystemService(UsageStatsManager::class.java)!!.appStandbyBucket.toString()
                } else {
                    "low_level"
                }
                WeatherGlobal.analytics?.track(
                    "api_request_error",
                    arrayOf("url" to aUrl, "app_stand" to appStand, "result" to result)
                )
                // If the weather request succeeded but this one fails, the parsed weather is
                // discarded because the outer catch returns a single Error.
                throw Exception("请求失败")
            })

            // Each flow emits one value, so combine emits exactly one pair and first() returns it
            // as (weather, aqi).
            DataResult.Success(combine(weatherFlow, aqiFlow) { weather, aqi -> weather to aqi }.first())
        } catch (e: Throwable) {
            e.printStackTrace()
            DataResult.Error(e)
        }
    }

}
