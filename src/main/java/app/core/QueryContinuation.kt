/*
 * A continuation for NewsRemoteDataSource.getRecentByType. On resume it stores the result, sets
 * the sign bit of label, and calls the method again with placeholder arguments and itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

import com.weather.forecast.news.data.news.repo.NewsRemoteDataSource

import kotlin.coroutines.jvm.internal.ContinuationImpl

class QueryContinuation(
    val owner: NewsRemoteDataSource,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {
    var result: Any? = null
    var label = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = this.label or Int.MIN_VALUE
        return owner.getRecentByType(null, 0L, 0, this)
    }
}
