/*
 * Reacts to values collected from the news list, with kind choosing the behaviour. Kind 0 shows a
 * short error toast when the value is a NewsLoadError and ignores anything else. Any other kind
 * treats the value as a NewsArticleEvent. It builds a NewsCardState from the article's publish
 * time, a formatted version of that time, and callbacks bound to the fragment's view model for
 * opening and liking articles, then hands the state to showArticle. Both paths return
 * Unit.INSTANCE, as a completed collect step.
 */
package app.core;

import android.widget.Toast;

import com.weather.forecast.news.R;
import com.weather.forecast.news.data.news.model.NewsArticle;
import com.weather.forecast.news.ui.news.NewsListFragment;
import com.weather.forecast.news.ui.news.NewsListViewModel;

import java.text.SimpleDateFormat;

import kotlin.Unit;

public final class NewsListEmitter implements ValueCollector {
    public final int kind;
    public final NewsListFragment fragment;

    public NewsListEmitter(NewsListFragment newsListFragment, int kind) {
        this.kind = kind;
        this.fragment = newsListFragment;
    }

    @Override
    public final Object emit(Object value, SuspendContext context) {
        NewsListFragment fragment = this.fragment;
        switch (kind) {
            case 0:
                if (value instanceof NewsLoadError) {
                    Toast.makeText(fragment.requireContext(), R.string.error, 0).show();
                }
                return Unit.INSTANCE;
            default: {
                NewsArticleEvent event = (NewsArticleEvent) value;
                NewsListViewModel viewModel = fragment.getViewModel();
                NewsArticle article = event.article;
                NewsListViewModel openTarget = fragment.getViewModel();
                // Function references bind openNewsArticle and likeNewsArticle to the view model,
                // so the card can call them later without holding the fragment.
                UnaryFunctionReference openArticle = new UnaryFunctionReference(1, openTarget, NewsListViewModel.class, "openNewsArticle",
                        "openNewsArticle(Lcom/weather/forecast/news/ui/news/FeedCardUiState$NewsCardUiState;)V", 0,
                        0);
                NewsListViewModel likeTarget = fragment.getViewModel();
                BinaryFunctionReference likeArticle = new BinaryFunctionReference(2, likeTarget, NewsListViewModel.class, "likeNewsArticle",
                        "likeNewsArticle(Ljava/lang/String;Z)V", 0, 1);
                long publishTime = article.getPublishTime();
                SimpleDateFormat dateFormat = DateFormats.dateFormat;
                String formattedTime = DateFormats.format(article.getPublishTime());
                viewModel.showArticle(new NewsCardState(article, openArticle, likeArticle, true, true, publishTime, formattedTime, false, false));
                return Unit.INSTANCE;
            }
        }
    }
}
