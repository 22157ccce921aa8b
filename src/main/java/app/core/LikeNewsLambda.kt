/*
 * Suspend lambda that posts a like or unlike for one news item to the repository's base URL and
 * returns the response. invoke creates a new instance bound to the same repository, language, id
 * and flag, then runs it. On first entry, invokeSuspend builds the request and hands it to
 * ContextSwitcher on the io dispatcher.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.core

import com.weather.forecast.news.data.news.repo.NewsRemoteDataSource

import com.renrafen.lib.net.Method
import com.renrafen.lib.net.NetManager
import com.weather.forecast.news.data.news.repo.`NewsRemoteDataSource$like$2$invokeSuspend$$inlined$requestSync$default$1`
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

class LikeNewsLambda(
    completion: Continuation<*>?,
    @JvmField val repository: NewsRemoteDataSource,
    @JvmField val language: String,
    @JvmField val newsId: String,
    @JvmField val isLiked: Boolean
) : SuspendLambda(2, completion as Continuation<Any?>?), Function2<Any?, Any?, Any?> {
    @JvmField
    var label: Int = 0

    /**
     * The value argument is ignored, so the copy is driven only by the captured fields.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return LikeNewsLambda(completion, repository, language, newsId, isLiked)
    }

    override operator fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(
            p1,
            p2 as Continuation<*>
        ) as LikeNewsLambda).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val h = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                result.getOrThrow()
                val netManager = NetManager.getInstance()
                val url = repository.apiConfig.baseUrl
                val method = Method.POST
                // is_like is sent as a string, "1" when isLiked is true and "0" otherwise,
                // alongside language and news_id.
                val params = MapHelper.mapOfPairs(
                    Pair("language", language),
                    Pair("news_id", newsId),
                    Pair("is_like", if (isLiked) "1" else "0")
                )
                val dispatcher = AppDispatchers.io
                val request = `NewsRemoteDataSource$like$2$invokeSuspend$$inlined$requestSync$default$1`(
                    url,
                    params,
                    repository.context,
                    netManager,
                    method,
                    true,
                    null
                )
                // label is set to 1 before the switch, so if runIn suspends and this lambda is
                // resumed later, state 1 returns the delivered result or rethrows its failure.
                label = 1
                val response = ContextSwitcher.runIn(request, dispatcher, this)
                if (response === h) {
                    return h
                }
                return response
            }
            1 -> return result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }
}
