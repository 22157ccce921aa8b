/*
 * A suspend lambda that fetches the comments for one news article through the view model's
 * repository. The fetch runs inside a CommentsFetchJob that DispatchHelper.switchTo runs on the
 * data source's dispatcher. The lambda has two states: label 0 starts the fetch, and label 1
 * resumes after the switch has suspended. The fetched value is dropped, and the lambda always ends
 * with Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.core

import com.weather.forecast.news.data.news.model.NewsArticle
import com.weather.forecast.news.ui.news.summary.NewsSummaryViewModel
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.CoroutineSingletons
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

class ArticleSummaryLoader(val model: NewsSummaryViewModel, val article: NewsArticle, completion: Continuation<Any?>?) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    var label: Int = 0

    public override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return ArticleSummaryLoader(this.model, this.article, completion as Continuation<Any?>)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as CoroutineScope, p2 as Continuation<*>) as ArticleSummaryLoader).invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        val label = this.label
        if (label != 0) {
            if (label != 1) {
                // Only labels 0 and 1 exist, so any other value means the lambda was resumed
                // without being started.
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            result.getOrThrow()
        } else {
            result.getOrThrow()
            val model = this.model
            val article = this.article
            val articleId = article.id
            val sourceId = article.source.id
            // The label is set before the switch. If the switch suspends, the next invokeSuspend
            // then takes the resume branch and does not fetch again.
            this.label = 1
            val repository = model.newsRepository
            val param = repository.extraParam()
            val dataSource = repository.dataSource
            val outcome = DispatchHelper.switchTo(CommentsFetchJob(dataSource, articleId, sourceId, param, null), dataSource.dispatcher, this)
            // This test reduces to outcome === suspended: the lambda passes COROUTINE_SUSPENDED
            // upward, and any other outcome falls through to Unit.
            if ((if (outcome !== suspended) Unit else outcome) === suspended) {
                return suspended
            }
        }
        return Unit
    }
}
