package app.core

import com.weather.forecast.news.ui.news.NewsListFragment

/**
 * Collects the shared news events for [fragment]; the collection never
 * completes normally.
 */
class NewsListLoadCoroutine(val fragment: NewsListFragment) {
    suspend fun run() {
        // Only cancelling the calling coroutine stops this, and fragment stays referenced until
        // then.
        ChannelRegistry.channelB.collect(NewsListEmitter(fragment, 1))
    }
}
