/*
 * Holds the app's shared services and builds each one lazily on first access, then reuses it. Most
 * builders read GlobalConfig's globalContext, so GlobalConfig must be initialised before any of
 * them is touched. Some services depend on others. The location repository takes the user
 * repository, and the user repository takes the database, so the first location access builds that
 * whole chain. FCM topic changes are wrapped so that each completion is reported through the
 * analytics tracker.
 */
package app.core

import androidx.room.Room
import com.renrafen.lib.config.GlobalConfig
import com.renrafen.lib.statistical.StatisticalManager
import com.renrafen.lib.weather.repo.WeatherRepository
import com.google.firebase.messaging.FirebaseMessaging
import com.weather.forecast.news.data.db.AppDatabase
import com.weather.forecast.news.data.geo.repo.GeoDataSource
import com.weather.forecast.news.data.geo.repo.LocationRepository
import com.weather.forecast.news.data.geo.repo.PopularLocationDataSource
import com.weather.forecast.news.data.user.UserPreferences
import com.weather.forecast.news.data.news.repo.NewsRemoteDataSource
import network.NewsApi
import com.weather.forecast.news.util.AppPreferences
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.sync.Mutex

/**
 * The app-wide service locator: each service is built once, on first use.
 */
object AnalyticsProvider {

    /**
     * Kotlin's lazy is synchronized by default, so concurrent first calls still build a single
     * tracker.
     */
    private val analytics by lazy {
        StatisticalAnalyticsTracker(
            GlobalConfig.getInstance().globalContext,
            StatisticalManager.getInstance()
        )
    }

    private val appScope by lazy {
        // SupervisorJob keeps one failed child coroutine from cancelling the rest of the app-wide
        // scope.
        CoroutineScope(Dispatchers.Default + SupervisorJob() + CoroutineName("app_scope"))
    }

    private val settings by lazy { PushStatusStore() }

    private val locationPrefs by lazy { LocationPrefs() }

    val networkMonitor by lazy { NetworkMonitor(GlobalConfig.getInstance().globalContext) }

    fun analytics() = analytics

    fun settings() = settings

    fun locationPrefs() = locationPrefs

    fun appScope() = appScope

    private val lifecycleCallbacks by lazy { AppLifecycleCallbacks() }

    fun getAppState() = lifecycleCallbacks

    /**
     * The database file name "database-core" must stay the same, or existing stored data is not
     * found.
     */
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

    private val userRepository by lazy {
        LocalNewsRepository(UserPreferences(GlobalConfig.getInstance().globalContext), database)
    }

    fun userRepository() = userRepository

    val weatherRepository by lazy { WeatherRepository() }

    val locationRepository by lazy {
        val context = GlobalConfig.getInstance().globalContext
        // Passes the shared userRepository instance, so both repositories work on the same Room
        // database.
        LocationRepository(context, GeoDataSource(context, ApiConfig(context), Dispatchers.IO), userRepository, PopularLocationDataSource())
    }

    /**
     * One lock for every FCM topic change: the token's topics, the language and the time zone.
     */
    val topicsMutex = Mutex()

    /** The FCM message types FcmService handles, one topic each. */
    const val allTopics = "period"

    /**
     * The completion listener runs asynchronously, and a failed subscribe is only tracked, never
     * retried.
     */
    fun subscribeTopic(topic: String) {
        // The result is logged with the topic.
        FirebaseMessaging.getInstance().subscribeToTopic(topic).addOnCompleteListener { task ->
            analytics().track("subscribe_topic", "result" to task.isSuccessful.toString(), "topic" to topic)
        }
    }

    fun unsubscribeTopic(topic: String) {
        FirebaseMessaging.getInstance().unsubscribeFromTopic(topic).addOnCompleteListener { task ->
            analytics().track("unsubscribe_topic", "result" to task.isSuccessful.toString(), "topic" to topic)
        }
    }
}
