/*
 * Returns the radar HTML page for a location and display settings, reusing a saved copy when a
 * close, recent one exists and downloading it otherwise. loadRadarHtml runs on the IO dispatcher
 * and calls getHtmlFromLocal first. On a miss it builds a signed URL, passes it to downHtml, then
 * hands the result to saveHtml. The saved copies live in a HashMap<Int, RadarHtmlCacheData> kept
 * in WeatherSP under "LocalHtml", and each step reads and writes it again. The stored html is
 * Base64 text, not raw markup.
 */
package com.renrafen.lib.weather.ui.radar

import android.util.Base64
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.renrafen.lib.weather.util.WeatherSP
import com.renrafen.lib.weather.util.md5
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import java.util.HashMap
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

class RadarHtmlCacheManager private constructor() {
    private val TAG = "Radar"

    companion object {
        /**
         * A saved entry matches only when both lat and lng differ by less than this many degrees;
         * for example, 34.40 and 34.42 match, while 34.40 and 34.45 do not.
         */
        const val LAT_LNG_DEVIATION = 0.03// 判断lat lng的偏差

        /**
         * One shared instance is built on first access, under a lock.
         */
        val instance: RadarHtmlCacheManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            getInstance2()
        }

        fun getInstance2() = RadarHtmlCacheManager()
    }


    private fun downHtml(
        radarUrl: String,
        lat: Double,
        lng: Double,
        zoom: Int,
        tips: Int,
        play: Int
    ): String? {
        // 从网络请求加载雷达图 html
        return try {
            val okHttpClient = OkHttpClient.Builder().apply {
                connectTimeout(15, TimeUnit.SECONDS)
                readTimeout(15, TimeUnit.SECONDS)
            }.build()
            val request: Request = Request.Builder().apply {
                url(radarUrl)
                get()
            }.build()

            val execute = okHttpClient.newCall(request).execute()
            var s = execute.body?.string()
            // The page holds fixed default values; each replace swaps that exact text for the
            // caller's value, so text that differs in any way is left unchanged.
            s = s?.replace("\"lat\", 34.4", "\"lat\", $lat")
            s = s?.replace("\"lng\", -118.56", "\"lng\", $lng")
            s = s?.replace("\"zoom\", 6", "\"zoom\", $zoom")
            s = s?.replace("\"tips\", 1", "\"tips\", $tips")
            s = s?.replace("\"play\", 2", "\"play\", $play")
            Base64.encodeToString(s?.toByteArray(), Base64.DEFAULT)
        } catch (e: Exception) {
            // A network, timeout or read failure is reported to Crashlytics and yields null, which
            // saveHtml then does not store.
            FirebaseCrashlytics.getInstance().recordException(e)
            null
        }
    }

    private fun getFromShare(): HashMap<Int, RadarHtmlCacheData>? {
        val type: Type = object : TypeToken<HashMap<Int, RadarHtmlCacheData>>() {}.type
        return WeatherSP.get("LocalHtml", type)
    }

    private fun getHtmlFromLocal(data: RadarHtmlCacheData): String? {
        // 先从本地获取 html
        val html = getFromShare()
        if (html != null) {
            // 优先找接近 lat lng 偏差是 DEVIATION 的
            val iterator = html.iterator()
            val needDelete = mutableSetOf<Int>()
            while (iterator.hasNext()) {
                // Besides the lat/lng tolerance, tips, play and zoom must be equal; the first
                // fresh match in HashMap iteration order is returned.
                val (key, value) = iterator.next()
                if ((Math.abs(
                        value.lat - data.lat
                    ) < LAT_LNG_DEVIATION
                            && Math.abs(
                        value.lng - data.lng
                    ) < LAT_LNG_DEVIATION
                            && value.tips == data.tips
                            && value.play == data.play
                            && value.zoom == data.zoom)
                ) {
                    // 如果获取到了，还要判断时间
                    if (System.currentTimeMillis() - value.saveTime < 24 * 60 * 60 * 1000) {
                        // An entry counts as fresh when it is under 24 hours old (86,400,000 ms);
                        // returning here skips the pruning below.
                        return value.html
                    } else {
                        // Expired matches are collected and removed after the loop, because
                        // removing from the map while iterating it would throw
                        // ConcurrentModificationException.
                        needDelete.add(key)
                    }
                }
            }
            //删除没用的缓存或过期的缓存
            for (key in needDelete) {
                html.remove(key)
            }
            // The map is written back only when something was removed.
            if (needDelete.isNotEmpty()) WeatherSP.put("LocalHtml", html)
        }
        return null
    }

    private fun saveHtml(data: RadarHtmlCacheData): String? {
        // 保存到分享; a failed download (no page) is not kept.
        if (!data.html.isNullOrEmpty()) saveToShare(data)
        return data.html
    }

    private fun saveToShare(data: RadarHtmlCacheData) {
        var html = getFromShare()
        if (html == null) {
            html = HashMap()
        }
        // The new key is one above the highest, so entries are numbered in save order and, once
        // expired entries are removed, a new one never takes a kept entry's key.
        html[(html.keys.maxOrNull() ?: -1) + 1] = data
        WeatherSP.put("LocalHtml", html)
    }

    suspend fun loadRadarHtml(
        radarUrl: String,
        lat: Double,
        lng: Double,
        zoom: Int,
        tips: Int,
        play: Int
    ): String? {
        val result = withContext(Dispatchers.IO) {
            var html = getHtmlFromLocal(RadarHtmlCacheData(lat, lng, zoom, tips, play))
            if (html.isNullOrEmpty()) {
                // The time is in seconds and goes into both the query and the token.
                val time = System.currentTimeMillis() / 1000
                val key = "YOUR_RADAR_TOKEN_SECRET"
                // The token is the MD5 of time, key, lat, lng, zoom, tips and play joined in that
                // order.
                val url = "$radarUrl?time=$time" + "&lat=" + lat +
                        "&lng=" + lng +
                        "&zoom=" + zoom +
                        "&tips=" + tips +
                        "&play=" + play +
                        "&" + "token=" + (time.toString() + key + lat + lng + zoom + tips + play).md5()
                //保存到本地
                val data = RadarHtmlCacheData(
                    lat,
                    lng,
                    zoom,
                    tips,
                    play,
                    System.currentTimeMillis(),
                    downHtml(url, lat, lng, zoom, tips, play)
                )
                // saveHtml returns the downloaded html even when it is null, so a failed download
                // reaches the caller as null.
                html = saveHtml(data)
            }
            return@withContext html
        }
        return result
    }

}
