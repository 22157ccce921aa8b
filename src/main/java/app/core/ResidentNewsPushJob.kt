package app.core

import android.content.Context
import android.graphics.Bitmap
import android.os.SystemClock
import com.weather.forecast.news.data.news.repo.NewsRemoteDataSource.PushType
import kotlinx.coroutines.delay

/**
 * Resident notification push execution
 *
 * Responsibilities:
 * 1. Skip the run when the lowest scene bit is set and the last run was less than 10 minutes ago
 * 2. Fetch a news article and its image and update the resident notification
 */
class ResidentNewsPushJob(
    private val scene: Int,
    private val appContext: Context
) {
    suspend fun run() {
        // Runs are serialized so the timestamp check and both notification updates never
        // interleave; finally releases the lock even on early return.
        ResidentNotifier.scope.lock()
        try {
            if ((scene and 1) != 0) {
                val now = SystemClock.elapsedRealtime()
                // Only odd scenes such as 49 are throttled; the timestamp is still updated for
                // every run that gets past here.
                if (now - ResidentNotifier.recentWindowMs < 600000L) return
            }
            ResidentNotifier.recentWindowMs = SystemClock.elapsedRealtime()

            ResidentNotifier.applyNewsNotify(appContext, null, null, null)
            val provider = AnalyticsProvider.newsRepository()
            val news = provider.remoteDataSource.loadPushArticle(PushType.TYPE_RESIDENT, 20, provider.resolveLanguage(), 600000L)
            // A failed fetch falls back to the news already shown; if both are null, no image is
            // loaded.
            val target = news ?: ResidentNotifier.currentNews
            val bitmap: Bitmap? = target?.imageUrl?.let {
                // The 96 by 69 dp image size is converted to pixels for loading.
                val width = 96.dpToPx().toInt()
                val height = 69.dpToPx().toInt()
                loadPushBitmap(it, width, height, 24)
            }
            delay(1000L)
            val sceneName = when (scene) {
                48 -> "SCENE_INIT"
                49 -> "SCENE_PERIOD"
                16 -> "SCENE_REFRESH_NEWS"
                32 -> "SCENE_REFRESH_WEATHER"
                else -> "UNKNOWN"
            }
            ResidentNotifier.applyNewsNotify(appContext, target, bitmap, sceneName)
            PushAnalytics.trackPushView("resident_news", sceneName, target?.id, false)
        } finally {
            ResidentNotifier.scope.unlock(null)
        }
    }
}
