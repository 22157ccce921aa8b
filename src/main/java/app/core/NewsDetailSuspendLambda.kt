/*
 * Reads the detail activity's title and content and hands a RecordNewsViewsSuspend job, with the
 * resolved language, to CoroutineRunner.runIn on the remote source's IO dispatcher.
 */
package app.core

import com.weather.forecast.news.ui.news.detail.NewsDetailActivity

class NewsDetailSuspendLambda(val activity: NewsDetailActivity) {

    suspend fun recordViews() {
        val viewModel = AnalyticsProvider.get()
        // Both lazies must hold Strings, or these casts throw.
        val title = activity.titleLazy.value as String
        val content = activity.contentLazy.value as String
        
        val lang = viewModel.resolveLanguage()
        val remoteSource = viewModel.remoteSource
        CoroutineRunner.runIn(
            RecordNewsViewsSuspend(remoteSource, title, content, lang, null),
            remoteSource.ioDispatcher
        )
    }
}
