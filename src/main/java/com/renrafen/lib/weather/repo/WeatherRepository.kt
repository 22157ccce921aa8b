/*
 * Keeps one weather forecast and one air-quality result in two JSON files under the app cache
 * directory, and decides when to fetch fresh ones. The public getCurrentWeather parses the
 * coordinates and notes whether the location or language changed. fetchWeatherForecast then reads
 * both files, checks expiry against a timestamp kept in WeatherSP, and requests both results
 * through WeatherRemoteDataSource when needed. It saves any fresh result and converts the forecast
 * into a WeatherForecast. getWeatherCacheData builds the same result from the files alone, and
 * every file read or write locks on the TAG constant.
 */
package com.renrafen.lib.weather.repo

import app.core.BidLogger
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.reflect.TypeToken

import com.renrafen.lib.config.GlobalConfig
import com.renrafen.lib.weather.model.AqiResult
import com.renrafen.lib.weather.model.WeatherForecast
import com.renrafen.lib.weather.model.WeatherResponse
import com.renrafen.lib.weather.net.DataResult
import com.renrafen.lib.weather.util.WeatherGlobal
import com.renrafen.lib.weather.util.WeatherSP
import com.renrafen.lib.weather.util.weatherGson
import com.renrafen.lib.weather.util.toJson
import com.bumptech.glide.load.HttpException

import java.io.File
import kotlin.math.abs

class WeatherRepository {
    /**
     * These start at 0.0, 0.0 and "en", so an instance's first call counts as a change unless it
     * asks for exactly those values.
     */
    private var lastLat: Double = 0.0
    private var lastLng: Double = 0.0
    private val keyStoreTime = "weather_data_store_time"
    /**
     * 1000 * 60 * 10 = 600,000 ms, ten minutes, which fits in Int arithmetic before widening.
     */
    private val storeTimeMills: Long = 1000 * 60 * 10
    private val fileName = "wd.json"
    private val aqiFileName = "aqi.json"
    /**
     * Built once when the repository is constructed, so GlobalConfig must already hold a context
     * by then.
     */
    private val path = "${GlobalConfig.getInstance().globalContext.cacheDir.path}/weather"
    private var lastLanguage = "en"

    suspend fun getCurrentWeather(
        lat: String,
        lng: String,
        cityName: String? = null,
        isByActivity: Boolean = false
    ): WeatherForecast {
        var latD = 0.0
        var lngD = 0.0
        // If parsing fails, the unparsed value stays 0.0 and the request goes on with it; for
        // example lat "31.2" and lng "x" give 31.2 and 0.0.
        try {
            latD = lat.toDouble()
            lngD = lng.toDouble()
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            e.printStackTrace()
        }
        return getCurrentWeather(latD, lngD, cityName, isByActivity)
    }

    private suspend fun getCurrentWeather(
        lat: Double,
        lng: Double,
        cityName: String? = null,
        isByActivity: Boolean = false
    ): WeatherForecast {
        val la = BidLogger.languageCode()
        var locationChanged = false
        // Any change among coordinates and language forces a network request, because
        // fetchWeatherForecast then skips the expiry check.
        if (lastLat != lat || lastLng != lng || lastLanguage != la){
            lastLat = lat
            lastLng = lng
            lastLanguage = la
            locationChanged = true
        }
        return fetchWeatherForecast(lat, lng, la, locationChanged, isByActivity).apply {
            // A non-empty caller name replaces the name produced by fromWeatherResponse; null or
            // empty keeps it.
            if (!cityName.isNullOrEmpty()) {
                this.cityName = cityName
            }
        }
    }

    /**
     * Creating an empty file lets readers call readText on a first run and get "" instead of
     * failing on a missing file.
     */
    private fun createFileIfNotExists(file: File) {
        if (!file.exists()) {
            val pFile = File(path)
            if (!pFile.exists()) {
                pFile.mkdirs()
            }
            file.createNewFile()
        }
    }

    private suspend fun fetchWeatherForecast(lat: Double, lng: Double, language: String, lanChanged: Boolean, isByActivity: Boolean = false): WeatherForecast {
        // When isByActivity is true the cache is not read, so lid is 0 and a request is always
        // made; if that request fails, nothing is left to fall back on.
        var forecastR = if (isByActivity)  null else getWeatherResponse()
        var aqiR = if (isByActivity)  null else getAqiResult()
        val lid = getLid(forecastR, lat, lng)
        var needRequest = true
        if (!isByActivity) {
            if (!lanChanged) {
                try {
                    // If the expiry check throws, the cached data is used rather than requested
                    // again.
                    needRequest = isExpired(forecastR)
                } catch (e: Exception) {
                    e.printStackTrace()
                    needRequest = false
                }
            }
        }
        if (needRequest) {
            try {
                val dataSource = WeatherRemoteDataSource()
                // Passing a non-zero lid lets the remote source reuse a known location id.
                val result = dataSource.fetchWeatherAndAqi(lat, lng, language, lid)
                if (result is DataResult.Success) {
                    forecastR = result.data.first
                    aqiR = result.data.second
                    // Only a fresh response is stored, so the store time marks the last request.
                    forecastR?.let { saveData(it.toJson(), aqiR?.toJson()) }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // forecastR is null here only when there was no readable cache and no successful request.
        forecastR?.let {
            val weatherForecast = it.fromWeatherResponse()
            WeatherGlobal.updateWeatherType(weatherForecast.curFore.weatherType())
            // AQI is attached only when conversion gives a value, so a missing AQI leaves the
            // forecast's own field untouched.
            aqiR?.converterAqi()?.let { aqi ->
                weatherForecast.curFore.aqi = aqi
            }
            return weatherForecast
        }
        throw HttpException("failed to request weather", 500)
    }

    private fun getAqiResult(): AqiResult? {
        return try {
            val savedJson: String? = getAqiData()
            // An empty file, such as one just created, means no cache and is not treated as an
            // error.
            if (savedJson?.isEmpty() == true) {
                return null
            }
            savedJson?.let {
                if (it.isEmpty()) {
                    throw IllegalStateException("\u7a7a\u5b57\u7b26\u4e32\u4e0d\u80fd\u88ab\u89e3\u6790")
                }
                try {
                    weatherGson.fromJson<AqiResult>(it, object : TypeToken<AqiResult>() {}.type)
                } catch (e: Exception) {
                    throw e
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Clears the aqi file so the next read finds no aqi cache; the forecast file is kept.
            synchronized(TAG) {
                try {
                    getAqiCacheFile().writeText("")
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
            null
        }
    }

    // Reuse the cached location id only when the coordinates are close to the cached ones
    private fun getLid(forecastR: WeatherResponse?, lat: Double, lng: Double): Long {
        // An id is reused only from a successful response with a positive lid. For example, cached
        // lat 31.20 against new 31.23 differs by 0.03 and keeps the id, while 31.30 differs by
        // 0.10 and gives 0.
        return if (forecastR?.isSuccess() == true && forecastR.location.lid > 0) {
            if (abs(forecastR.location.lat - lat) > 0.05 || abs(forecastR.location.lng - lng) > 0.05)
                0
            else
                forecastR.location.lid
        } else 0
    }

    /**
     * Throws when no forecast cache exists; the stored timestamp is handed to fromWeatherResponse
     * with the data.
     */
    fun getWeatherCacheData(cityName: String? = null): WeatherForecast  {
        val forecastR = getWeatherResponse()
        val aqi = getAqiResult()
        if (forecastR == null) {
            throw Exception("no weather cache data")
        }
        return forecastR.fromWeatherResponse(WeatherSP.getLong(keyStoreTime)).apply {
            WeatherGlobal.updateWeatherType(this.curFore.weatherType())
            aqi?.converterAqi()?.let {
                this.curFore.aqi = it
            }
            if (!cityName.isNullOrEmpty()) {
                this.cityName = cityName
            }
        }
    }

    private fun getWeatherResponse(): WeatherResponse? {
        return try {
            val savedJson: String? = getData()
            if (savedJson?.isEmpty() == true) {
                return null
            }
            savedJson?.let {
                if (it.isEmpty()) {
                    throw IllegalStateException("\u7a7a\u5b57\u7b26\u4e32\u4e0d\u80fd\u88ab\u89e3\u6790")
                }
                try {
                    val type = object : TypeToken<WeatherResponse>() {}.type
                    weatherGson.fromJson<WeatherResponse>(it, type)
                } catch (e: Exception) {
                    throw e
                }
            }
        } catch (e: Exception) {
            // On a parse failure the forecast file is emptied and the store time reset. Because
            // the AQI argument is empty, saveData leaves the AQI file as it was.
            e.printStackTrace()
            saveData("", "")
            null
        }
    }

    fun getAqiCacheFile(): File {
        return File("$path/$aqiFileName")
    }

    fun getAqiData(): String {
        // The lock is the companion constant, so every instance in the process shares it and reads
        // never interleave with saveData's writes.
        synchronized(TAG) {
            val file = getAqiCacheFile()
            createFileIfNotExists(file)
            return file.readText()
        }
    }

    fun getCacheFile(): File {
        return File("$path/$fileName")
    }

    fun getData(): String {
        synchronized(TAG) {
            val file = getCacheFile()
            createFileIfNotExists(file)
            return file.readText()
        }
    }

    fun hasCacheData(): Boolean {
        return try {
            val storeTime = WeatherSP.getLong(keyStoreTime)
            val data = getData()
            // Both a positive store time and a non-empty forecast file are required; getData also
            // creates the file as a side effect.
            storeTime > 0 && data.isNotEmpty()
        } catch (e: Exception) {
            false
        }
    }

    fun isExpired(forecastR: WeatherResponse?): Boolean {
        if (forecastR == null) {
            return true
        }
        if (!forecastR.isSuccess()) {
            return true
        }
        // dts is in seconds, hence the factor of 1000. The cache is expired only when it was
        // stored more than ten minutes ago and dts is at least an hour from now in either
        // direction. For example, a forecast stored 15 minutes ago with dts 30 minutes old still
        // counts as fresh.
        val outRemoteTime = abs(forecastR.current.dts * 1000 - System.currentTimeMillis()) >= 60 * 60 * 1000
        val storeTime = WeatherSP.getLong(keyStoreTime)
        return (System.currentTimeMillis() - storeTime) > storeTimeMills && outRemoteTime
    }

    fun saveData(json: String, aqiJson: String?) {
        synchronized(TAG) {
            try {
                val file = getCacheFile()
                createFileIfNotExists(file)
                file.writeText(json)
                // A null or empty AQI JSON keeps the previous AQI file, so older AQI can pair with
                // a newer forecast.
                if (!aqiJson.isNullOrEmpty()) {
                    val aFile = getAqiCacheFile()
                    createFileIfNotExists(aFile)
                    aFile.writeText(aqiJson)
                }
                // The timestamp is updated even when the forecast JSON is empty.
                WeatherSP.setLong(keyStoreTime, System.currentTimeMillis())
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                e.printStackTrace()
            }
        }
    }

    companion object {
        private const val TAG = "WeatherRepository"
    }
}
