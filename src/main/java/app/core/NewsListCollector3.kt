/*
 * Collects ChannelRegistry.newsListEvents with a NewsListFlowTask for this binding and fragment;
 * collect suspends until collection ends or is cancelled.
 */
package app.core

import com.weather.forecast.news.databinding.FragmentNewsListBinding
import com.weather.forecast.news.ui.news.NewsListFragment

class NewsListCollector3(
    val binding: FragmentNewsListBinding,
    val fragment: NewsListFragment
) {
    suspend fun collect() {
        val newsFlow = ChannelRegistry.newsListEvents;
        newsFlow.collect(NewsListFlowTask(binding, fragment))
    }
}
