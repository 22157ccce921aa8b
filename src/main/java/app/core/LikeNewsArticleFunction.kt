/*
 * Acts as a two-argument function reference whose variant field picks the target. Variant 0
 * forwards two Booleans to a ViewabilityHelper. Every other variant treats the arguments as a news
 * id and a liked flag and launches a like job in the bound view model's viewModelScope. The bound
 * receiver's type must match the variant, or invoke throws ClassCastException. invoke always
 * returns Unit.
 */
package app.core

import androidx.lifecycle.viewModelScope
import com.weather.forecast.news.ui.news.NewsListViewModel
import com.weather.forecast.news.ui.news.source.NewsSourceViewModel
import com.weather.forecast.news.ui.news.summary.NewsSummaryViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

class LikeNewsArticleFunction : FunctionReferenceImpl, Function2<Any?, Any?, Any?> {
    @JvmField
    val variant: Int

    constructor(
        arity: Int,
        boundReceiver: Any?,
        owner: Class<*>?,
        name: String?,
        signature: String?,
        flags: Int,
        variant: Int
    ) : super(arity, boundReceiver, owner, name, signature, flags) {
        this.variant = variant
    }

    /**
     * Reflection metadata for this constructor is arity 2 and name likeNewsArticle taking a String
     * and a Boolean; the owner is NewsSummaryViewModel for variant 4 and NewsSourceViewModel for
     * any other variant.
     */
    constructor(boundReceiver: Any?, variant: Int) : super(
        2,
        boundReceiver,
        if (variant == 4) NewsSummaryViewModel::class.java else NewsSourceViewModel::class.java,
        "likeNewsArticle",
        "likeNewsArticle(Ljava/lang/String;Z)V",
        0
    ) {
        this.variant = variant
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (variant) {
            0 -> {
                val first = p1 as Boolean
                val second = p2 as Boolean
                (receiver as ViewabilityHelper).notifyViewabilityAndSetIsVisible(first, second)
                return Unit
            }
            // Variants 1 and 2 behave identically, and both launch NewsListLikeJob on a
            // NewsListViewModel.
            1 -> {
                val newsId = p1 as String
                val liked = p2 as Boolean
                val viewModel = receiver as NewsListViewModel
                CoroutineLauncher.launch(viewModel.viewModelScope, null, null, NewsListLikeJob(viewModel, newsId, liked, null), 3)
                return Unit
            }
            2 -> {
                val newsId = p1 as String
                val liked = p2 as Boolean
                val viewModel = receiver as NewsListViewModel
                CoroutineLauncher.launch(viewModel.viewModelScope, null, null, NewsListLikeJob(viewModel, newsId, liked, null), 3)
                return Unit
            }
            3 -> {
                val newsId = p1 as String
                val liked = p2 as Boolean
                val viewModel = receiver as NewsSourceViewModel
                CoroutineLauncher.launch(viewModel.viewModelScope, null, null, NewsSourceLikeJob(viewModel, newsId, liked, null), 3)
                return Unit
            }
            else -> {
                // Any variant other than 0 to 3 lands here and expects a NewsSummaryViewModel
                // receiver.
                val newsId = p1 as String
                val liked = p2 as Boolean
                val viewModel = receiver as NewsSummaryViewModel
                CoroutineLauncher.launch(viewModel.viewModelScope, null, null, NewsSummaryLikeJob(viewModel, newsId, liked, null), 3)
                return Unit
            }
        }
    }
}
