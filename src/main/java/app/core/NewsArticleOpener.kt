/*
 * Click handler, used as a one-argument function, that sends a clicked news item to the view model
 * held in rt. type decides which view model class and item class are expected. Values 0 and 1 pass
 * a NewsCardUiState to NewsListViewModel.onNewsClick. Value 2 opens a NewsCardUiState through
 * NewsSourceViewModel, and any other value opens a RelatedNewsUiState through
 * NewsSummaryViewModel. The last two launch the open task on the view model's scope and log
 * news_item_click with the lowercased page name, such as news_source_page, and the article id.
 */
package app.core

import androidx.lifecycle.viewModelScope
import com.weather.forecast.news.ui.news.NewsListViewModel
import com.weather.forecast.news.ui.news.source.NewsSourceViewModel
import com.weather.forecast.news.ui.news.summary.NewsSummaryViewModel

class NewsArticleOpener(private val rt:Any, val type:Int):Function1<Any,Unit>{

    /**
     * The casts throw ClassCastException if rt or ri does not match the classes that type implies.
     */
    override fun invoke(ri:Any) {
        when(type){
            0,1->{
                rt as NewsListViewModel
                rt.onNewsClick(ri as NewsCardUiState)
            }

            2->{
                ri as NewsCardUiState
                rt as NewsSourceViewModel
                CoroutineLauncher.launch(rt.viewModelScope, null, null, OpenSourceArticleTask(rt, ri, null), 3)
                rt.analytics.track(
                    "news_item_click",
                    "from" to ("NEWS_SOURCE_PAGE".lowercase()),
                    "news_id" to ri.newsArticle.id
                )
            }
            else->{
                ri as RelatedNewsUiState
                rt as NewsSummaryViewModel
                CoroutineLauncher.launch(rt.viewModelScope, null, null, OpenSummaryArticleTask(rt, ri, null), 3)
                rt.analytics.track(
                    "news_item_click",
                    "from" to ("NEWS_SUMMARY_PAGE".lowercase()),
                    "news_id" to ri.newsArticle.id
                )
            }
        }

    }
}
