/*
 * Holds three fixed lists of Android package names and turns any one of them into a compact code
 * string showing which entries are installed on the device. encodeInstalledPackages walks a list
 * in order, asks the PackageManager about each name, and appends a two-digit tag built from the
 * entry's 1-based position. Because tags come from positions, a list's codes stay comparable only
 * while its order is unchanged. Some names appear in more than one list, so they get a different
 * tag in each.
 */
package app.core

import android.content.Context

object AppPackageLists {

    val weatherPackages: List<String> = listOf(
        "com.eet.weather.launcher",
        "aplicacion.tiempo",
        "com.localweather.radar.climate",
        "de.wetteronline.wetterapp",
        "com.daily.forecast.weather.radar",
        "com.weather.forecast.radar.rain.days.home",
        "com.live.life.forecast.weathertracker",
        "com.weather.Weather",
        "com.weather.nold.forecast",
        "com.weather.realinfo.really",
        "com.forecast.weather.severe.wind",
        "life.channel.accurate.local.weather.forecast",
        "com.weatherradarhome.weather.forecast.live.radar.aqi.android",
        "com.warmweather.forecast.reporter",
        "weather.forecast.channel.live",
        "com.wftab.weather.forecast",
        "com.accuweather.android",
        "wni.WeathernewsTouch.jp",
        "live.weather.vitality.local.channel.forecast",
        "com.weather.forecast.news",
        "com.best.novaweather.news",
        "com.aws.android",
        "jp.co.yahoo.android.weather.type1",
        "com.safelivealert.earthquake",
        "com.forecasts.noaa.live.weather",
        "jwa.or.jp.tenkijp3",
        "com.daily.sunster.baught",
        "com.accurate.live.weather.widget",
        "com.acmeaom.android.myradar",
        "com.handmark.expressweather"
    )

    val launcherPackages: List<String> = listOf(
        "easy.launcher",
        "com.eet.weather.launcher",
        "com.eet.email.launcher",
        "com.eet.bible.launcher",
        "com.eet.scan.launcher",
        "com.qr.code.reader.scanner.qrscan.android",
        "com.flashlight.bright.led.light",
        "com.notes.todolist.notebook.checklist.notepad.android",
        "com.weatherradarhome.weather.forecast.live.radar.aqi.android",
        "com.clockhome.android.clock.alarm",
        "com.tip.calculator.unit.converter.android",
        "com.horoscopedaily.astrology.zodiac.horoscope.android",
        "com.news.ease.launcher"
    )

    val newsPackages: List<String> = listOf(
        "com.particlenews.newsbreak",
        "com.opera.app.news",
        "com.opera.app.newslite",
        "com.opera.app.news.us",
        "com.opera.app.news.local",
        "com.google.android.apps.magazines",
        "jp.gocro.smartnews.android",
        "com.cnn.mobile.android.phone",
        "com.zumobi.msnbc",
        "com.yahoo.mobile.client.android.yahoo",
        "com.foxnews.android",
        "bbc.mobile.news.ww",
        "com.novanews.localnews.en",
        "com.eterno",
        "com.washingtonpost.android",
        "com.local.news.plus",
        "com.local.news.radar",
        "com.local.news.global.br",
        "com.best.snap.news",
        "com.best.brief.news",
        "com.novanews.android.localnews.es",
        "com.novanews.android.localnews.br",
        "com.globo.g1.app",
        "com.news.app.global",
        "com.streamifytech.news",
        "jp.co.yahoo.android.yjtop",
        "com.news.app.global.es",
        "com.weather.forecast.news",
        "ma.safe.bnus",
        "com.fox.fts.android"
    )

    fun encodeInstalledPackages(context: Context, entries: List<String>): String {
        val result = StringBuilder()
        var position = 0

        for (entry in entries) {
            val index = position
            position++
            val packageName = entry

            // The app's own package is reported as not installed, so it never shows up in the
            // result even when it is listed.
            val isInstalled = if (packageName != context.packageName) {
                try {
                    // getPackageInfo throws when the name is unknown to the package manager. Any
                    // exception counts as not installed, and the returned info itself is never
                    // used.
                    context.packageManager.getPackageInfo(packageName, 0)
                    true
                } catch (e: Exception) {
                    false
                }
            } else false

            if (isInstalled) {
                val numericValue = index + 1

                // Positions below 10 get a leading zero: index 4 gives "@05", and index 12 gives
                // "@13". A position of 100 or more would produce three digits.
                if (numericValue < 10) {
                    result.append("@0").append(numericValue)
                } else {
                    result.append("@").append(numericValue)
                }
            }
        }
        return result.toString()
    }
}
