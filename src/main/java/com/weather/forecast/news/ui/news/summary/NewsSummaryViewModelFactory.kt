/*
 * Builds a NewsSummaryViewModel from the repositories, analytics tracker and coroutine scope
 * passed to the factory, whatever class is asked for.
 */
package com.weather.forecast.news.ui.news.summary

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.CoroutineScope
import app.core.LocalNewsRepository
import app.core.NewsRepository
import app.core.StatisticalAnalyticsTracker

class NewsSummaryViewModelFactory(
        private val newsRepository: NewsRepository,
        private val analytics: StatisticalAnalyticsTracker,
        private val userRepository: LocalNewsRepository,
        private val appScope: CoroutineScope,
) : ViewModelProvider.Factory {

    /**
     * The cast is unchecked: a request for another ViewModel class still yields
     * NewsSummaryViewModel, and the mismatch surfaces only where the result is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>) =
            NewsSummaryViewModel(newsRepository, analytics, userRepository, appScope) as T

}
