/*
 * Asks the fragment's view model to refresh the news list with the language refresh type.
 */
package app.core

import com.weather.forecast.news.ui.news.NewsListFragment

internal class NewsLanguageRefresh(private val fragment: NewsListFragment) {
    fun run() {
        fragment.viewModel.onRefresh("tab_news_refresh_type_language")
    }
}
