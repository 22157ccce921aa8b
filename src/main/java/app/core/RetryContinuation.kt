/*
 * Holds the state of a suspended fetchNewsPage call on NewsRemoteDataSource. The fields keep the
 * values saved across suspension points, and label keeps the step to resume at. Resuming stores
 * the result and calls fetchNewsPage again with this object as its continuation; the null and zero
 * arguments passed there are only placeholders.
 */
package app.core

import com.weather.forecast.news.data.news.repo.NewsRemoteDataSource

import java.io.Serializable

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

internal class RetryContinuation(
    private val source: NewsRemoteDataSource,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var label: Int = 0
    var repository: NewsRemoteDataSource? = null
    var receiver: Any? = null
    var callback: Serializable? = null
    var refFirst: Ref.ObjectRef<*>? = null
    var refSecond: Ref.ObjectRef<*>? = null
    var result: Any? = null
    var index: Int = 0
    var timeout: Long = 0L

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // ORing with Integer.MIN_VALUE sets the sign bit and keeps the lower bits. For example,
        // label 2 becomes Integer.MIN_VALUE + 2, which still carries step 2.
        this.label = this.label or Integer.MIN_VALUE
        return source.fetchNewsPage(null, 0, null, 0L, this)
    }
}
