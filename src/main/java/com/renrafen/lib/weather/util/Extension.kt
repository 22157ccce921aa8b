/*
 * Shared helpers for JSON conversion, string cleanup, MD5 hex digests, one-decimal formatting,
 * setting up GMT formatters and scrolling. Parsing goes through weatherGson in toFormatObject,
 * while toJson writes with the plain gson instance.
 */
package com.renrafen.lib.weather.util

import android.text.TextUtils
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import android.view.View

import androidx.core.widget.NestedScrollView

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * 滑动到当前View
 */
fun NestedScrollView.scrollToView(view: View) {
    // The call is posted so it runs after layout. view.top is relative to the view's parent, so
    // the target lines up only when that parent is the scroll view's content.
    post { smoothScrollTo(0, view.top) }
}

/**
 * Gson实例
 */
val gson = Gson()
/**
 * toFormatObject uses this instance for all parsing.
 */
val weatherGson = WeatherGson.buildGson()

/**
 * 设置当前时区为GMT时区
 */
fun SimpleDateFormat.setGMTTimeZone(): SimpleDateFormat {
    // Returns the same formatter, so the call can be chained after its constructor.
    timeZone = TimeZone.getTimeZone("gmt")
    return this
}

/**
 * json转对象
 */
inline fun <reified T> String.toFormatObject(): T {
    // Because T is reified, the receiver is returned unchanged when T is String, and no parsing
    // happens.
    if (this is T) {
        return this as T
    }
    if (length <= 0) {
        throw IllegalStateException("空字符串不能被解析")
    }
    // The TypeToken keeps generic arguments such as List<Item>, which a plain class reference
    // would lose.
    val type = object : TypeToken<T>() {}.type
    return weatherGson.fromJson(this, type)
}

/**
 * 对象转json
 */
fun Any.toJson(): String {
    return gson.toJson(this)
}

fun String.formatN(): String {
    // Replaces the two characters backslash and n with a real newline.
    return replace("\\n", "\n")
}

/**
 * 根据给定的时间戳[time]算出本地的绝对时间戳
 * @param base 当前时间戳
 */
fun getLocalCurrentTimeMills(time: Long, base: Long = System.currentTimeMillis()): Long {
    // The result is base, minus the device's zone offset, minus the DST offset when the zone uses
    // daylight time, plus time. For example, a +8h zone without DST and a time of 3,600,000 gives
    // base - 28,800,000 + 3,600,000.
    val calendar = Calendar.getInstance()
    return base - calendar.get(Calendar.ZONE_OFFSET) - (if (TimeZone.getDefault()
            .useDaylightTime()
    ) calendar.get(Calendar.DST_OFFSET) else 0) + time
}

fun keepOnePoint(d: Double): String {
    return try {
        // The "0.#" pattern keeps at most one decimal and drops a trailing zero: 12.34 gives
        // "12.3" and 12.0 gives "12". Locale.US makes the separator a dot.
        DecimalFormat("0.#", DecimalFormatSymbols(Locale.US)).format(d)
    } catch (e: Exception) {
        FirebaseCrashlytics.getInstance().recordException(e)
        // On failure the exception is recorded and the plain Double string is returned.
        d.toString()
    }
}

fun String.md5(): String {
    if (TextUtils.isEmpty(this)) {
        // Empty input gives "" without hashing.
        return ""
    }
    try {
        val digest = MessageDigest.getInstance("MD5")
        // toByteArray with no argument encodes as UTF-8.
        val bytes = digest.digest(toByteArray())
        var md5Str = ""
        for (i in bytes.indices) {
            // Each byte is masked to its unsigned value and single digits are left-padded, so
            // every byte gives two hex characters and the result is 32 characters long.
            val tempStr = Integer.toHexString(bytes[i].toInt() and 0xff)
            if (tempStr.length == 1) {
                md5Str += "0"
            }
            md5Str += tempStr
        }
        return md5Str
    } catch (e: NoSuchAlgorithmException) {
        FirebaseCrashlytics.getInstance().recordException(e)
        e.printStackTrace()
    }
    // This line is reached only when MD5 is unavailable.
    return ""
}

/**
 * 去掉字符串两边的双引号
 */
fun String.removeOutQuotes(): String {
    var res = this
    // Strips exactly one quote from each end, so "\"a\"" becomes "a". A lone quote is kept because
    // the length must be at least 2.
    if (res.length >= 2 && res.startsWith("\"") && res.endsWith("\"")) {
        res = res.substring(1, res.length - 1)
    }
    return res
}

/**
 * 移除字符串中的双引号
 */
fun String.removeQuotes(): String {
    // Removes every double quote anywhere in the string, unlike removeOutQuotes.
    return replace("\"", "")
}
