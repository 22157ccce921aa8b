/*
 * Turns a push configuration into a news notification. dispatch loads a push article by push type
 * and resolved language, and dispatchWithType loads one article by the type's supplementary scene
 * id. Both return RESULT_NO_DATA when no article comes back, and both map the notifier's boolean
 * to RESULT_OK or RESULT_ERROR.
 */
package app.core

import android.content.Context
import com.renrafen.lib.config.GlobalConfig
import com.weather.forecast.news.data.news.model.NewsArticle
import com.weather.forecast.news.data.news.repo.NewsRemoteDataSource.PushType
import com.weather.forecast.news.push.base.PushConfig
import com.weather.forecast.news.push.source.PushResult
import newspush.NewsPushNotifier

class NewsPushHandler(targetTypes: Array<String>) : DelayedPushHandler(targetTypes) {

    override suspend fun dispatch(item: PushConfig): PushResult {
        val repo = AnalyticsProvider.newsRepository()
        // Returns before any network load when the repository says an empty language should be
        // skipped.
        if (repo.shouldSkipEmptyLanguage()) return PushResult.RESULT_NO_DATA
        // Only the exact "fcm_period_news" type maps to the periodic push type; every other type
        // string is sent as PUSH_TYPE_OTHER.
        val pushType = if (item.type == "fcm_period_news") {
            PushType.TYPE_FCM_PERIOD
        } else {
            PushType.PUSH_TYPE_OTHER
        }
        var article:NewsArticle? = null
        // Keep loading until a non-empty article arrives; a missing one ends the push
        do{
            val source = AnalyticsProvider.newsRepository()
            article = source.remoteDataSource.loadPushArticle(pushType,10,source.resolveLanguage(), 30 * 60 * 1000L) ?: return PushResult.RESULT_NO_DATA
        }while(article?.isEmpty == true)
        val context = GlobalConfig.getInstance().getGlobalContext()
        val result = NewsPushNotifier(context, article!!, item).show()
        return if (result) PushResult.RESULT_OK else PushResult.RESULT_ERROR
    }
    override suspend fun dispatchWithType(item: PushConfig, type: PushConfigItem): PushResult {
        val repo = AnalyticsProvider.newsRepository()
        // This lookup uses only the id's string form; no language check or empty-article retry is
        // applied here.
        val article= repo.remoteDataSource.getPushedByNewId(type.supplementarySceneId.toString()) ?: return PushResult.RESULT_NO_DATA
        val context = GlobalConfig.getInstance().getGlobalContext()
        val result = NewsPushNotifier(context, article, item).show()
        return if (result) PushResult.RESULT_OK else PushResult.RESULT_ERROR
    }

}
