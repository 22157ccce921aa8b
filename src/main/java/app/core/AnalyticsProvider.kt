package app.core

import androidx.room.Room
import com.renrafen.lib.config.GlobalConfig
import com.renrafen.lib.statistical.StatisticalManager
import com.renrafen.lib.weather.repo.WeatherRepository
import com.weather.forecast.news.data.db.AppDatabase
import com.weather.forecast.news.data.news.repo.NewsRemoteDataSource
import network.NewsApi
import com.weather.forecast.news.util.AppPreferences
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * The app-wide service locator: each service is built once, on first use.
 */
object AnalyticsProvider {

    private val analytics by lazy {
        StatisticalAnalyticsTracker(
            GlobalConfig.getInstance().globalContext,
            StatisticalManager.getInstance()
        )
    }

    private val appScope by lazy {
        CoroutineScope(Dispatchers.Default + SupervisorJob() + CoroutineName("app_scope"))
    }

    private val settings by lazy { PushStatusStore() }

    private val locationPrefs by lazy { LocationPrefs() }

    val networkMonitor by lazy { NetworkMonitor(GlobalConfig.getInstance().globalContext) }

    fun analytics() = analytics

    fun settings() = settings

    fun locationPrefs() = locationPrefs

    fun appScope() = appScope

    val database: AppDatabase by lazy {
        Room.databaseBuilder(GlobalConfig.getInstance().globalContext, AppDatabase::class.java, "database-core").build()
    }

    private val newsRepository by lazy {
        val context = GlobalConfig.getInstance().globalContext
        NewsRepository(NewsRemoteDataSource(context, NewsApi(context), Dispatchers.IO))
    }

    fun newsRepository() = newsRepository

    private val appSettings by lazy { AppPreferences(GlobalConfig.getInstance().globalContext) }

    fun appSettings() = appSettings

    val weatherRepository = lazy { WeatherRepository() }
}
