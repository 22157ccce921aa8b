/*
 * Turns "yyyy-MM-dd" or "yyyy-MM-dd'T'HH:mm" strings into millisecond values, adds zone offsets
 * and gives weekday names. Both parsers build a fresh SimpleDateFormat on each call and hand it to
 * format2GmtMills. That function reads the text as GMT, shifts it by the device's raw offset and
 * subtracts the caller's localTimeMills. Parse failures are reported to Crashlytics and give 0 or
 * an empty string.
 */
package com.renrafen.lib.weather.util

import com.google.firebase.crashlytics.FirebaseCrashlytics

import android.annotation.SuppressLint

import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

private fun format2GmtMills(dateTime: String, format: SimpleDateFormat, localTimeMills: Long): Long {
    try {
        // This changes the zone on the caller's formatter, so the text is read as a GMT wall time.
        format.timeZone = TimeZone.getTimeZone("GMT")
        val dateTime = format.parse(dateTime)
        if (dateTime != null) {
            val beijingMills = dateTime.time
            // Subtracts the device's raw offset and ignores DST; on a +8h device, 28,800,000 is
            // taken off.
            val privateTimeZoneDateTimeMills = beijingMills - TimeZone.getDefault().rawOffset
            // localTimeMills is then subtracted; for example, a value of 3,600,000 makes the
            // result one hour earlier again.
            return privateTimeZoneDateTimeMills - localTimeMills
        }
    } catch (e: Exception) {
        FirebaseCrashlytics.getInstance()
            .recordException(IllegalArgumentException("format error: $dateTime", e))
    }
    // The result is also 0 when parse returns null.
    return 0
}

/**
 * 将指定格式的日期时间转换成utc时间戳
 * @param dateTime  指定格式的日期时间
 */
fun dateTime2GmtMills(dateTime: String, localTimeMills: Long): Long {
    if (dateTime.isEmpty()) {
        // Empty input returns 0 without logging anything.
        return 0
    }

    // A new formatter is made on each call, because SimpleDateFormat keeps mutable state and
    // format2GmtMills changes its zone.
    val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.US)
    return format2GmtMills(dateTime, format, localTimeMills)
}

/**
 * 将指定格式的日期转换成utc时间戳
 * @param date      指定格式的日期
 */
fun date2GmtMills(date: String, localTimeMills: Long): Long {
    if (date.isEmpty()) {
        return 0
    }

    val format = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    return format2GmtMills(date, format, localTimeMills)
}


/**
 * 将时间戳加上设备当前时区的偏移量
 */
fun computeMills(beijingMills: Long, offset: Long): Long {
    val currentTimeZoneOffset = TimeZone.getDefault().rawOffset//获取设备当前的时区，毫秒偏移量
    // offset is added and then subtracted, so the result is beijingMills plus the device's raw
    // offset, for example +28,800,000 in a +8h zone.
    return beijingMills + offset + currentTimeZoneOffset - offset
}


/**
 * @return
 * demo     2018-12-1 => Sat.
 */
@SuppressLint("SimpleDateFormat")
fun date2Week(date: String): String {
    try {
        // The date is parsed in the device's default zone, which the Calendar below also uses, so
        // the weekday matches the written date.
        val date = SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date)
        if (date != null) {
            val calendar = Calendar.getInstance()
            calendar.time = date
            // shortWeekdays is indexed by DAY_OF_WEEK, which runs from 1 for Sunday to 7; slot 0
            // is unused. The name follows the device locale.
            return DateFormatSymbols(Locale.getDefault()).shortWeekdays[calendar.get(Calendar.DAY_OF_WEEK)]
        }
    } catch (e: Exception) {
        FirebaseCrashlytics.getInstance()
            .recordException(IllegalArgumentException("format error: $date", e))
    }

    return ""
}

/**
 * 计算地点时间毫秒数(UTC时间+时区偏移量)
 */
fun computeLocalMills(mills: Long, offset: Long): Long {
    // Adds the place's zone offset to a UTC instant; for example, 0 + 3,600,000 gives 3,600,000.
    return mills + offset
}
