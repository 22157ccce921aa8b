/*
 * Requests one page of a news source's profile as a two-state coroutine. Label 0 builds the POST
 * parameters and hands a synchronous request to the background dispatcher, and label 1 takes the
 * response delivered on resume. Either way the response is cast to SourceProfileResponse and its
 * data wrapped in DataSuccess. Any other throwable, including a failed cast, becomes DataFailure,
 * while CancellationException and InterruptedException are rethrown.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

import com.weather.forecast.news.data.news.repo.NewsRemoteDataSource

import com.renrafen.lib.net.Method
import com.renrafen.lib.net.NetManager
import com.weather.forecast.news.data.news.model.SourceProfileResponse
import com.weather.forecast.news.data.news.repo.`NewsRemoteDataSource$fetchSourceProfile$2$invokeSuspend$lambda$0$$inlined$requestSync$default$1`
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * Posts a source profile page request on a background dispatcher and wraps the
 * response data, or any failure other than cancellation or interruption, in a result.
 */
class SourceProfilePageFetcher(
    @JvmField val source: NewsRemoteDataSource,
    @JvmField val sid: String,
    @JvmField val pageCount: Int,
    @JvmField val language: String,
    @JvmField val maxId: String,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    @JvmField
    var label = 0

    /**
     * create ignores value and copies the five request arguments, so each invoke runs a fresh
     * instance starting at label 0.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return SourceProfilePageFetcher(source, sid, pageCount, language, maxId, completion as Continuation<Any?>)
    }

    override fun invoke(o: Any?, o1: Any?): Any? {
        return (create(o, o1 as Continuation<*>) as SourceProfilePageFetcher).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        val state = label
        // Only states 0 and 1 exist, and any other value means the state machine was resumed
        // without being started.
        if (state != 0 && state != 1) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        if (state == 0) {
            result.getOrThrow()
        }
        return try {
            val response = if (state == 0) {
                val netManager = NetManager.getInstance()
                val context = source.context
                val url = source.api.sourceProfileUrl as String
                val method = Method.POST
                // page_size is fixed at 30 per request, while pageCount and maxId are passed
                // through unchanged.
                val params = MapHelpers.mapOfPairs(
                    Pair("sid", sid),
                    Pair("page_count", pageCount),
                    Pair("page_size", 30),
                    Pair("language", language),
                    Pair("max_id", maxId)
                )
                val dispatcher = AppDispatchers.background
                val request = `NewsRemoteDataSource$fetchSourceProfile$2$invokeSuspend$lambda$0$$inlined$requestSync$default$1`(
                    url, params, context, netManager, method, true, null
                )
                // label is set before the call so that, if runOn suspends, the later resume enters
                // the label 1 branch and reads the response from result.
                label = 1
                val outcome = DispatchHelpers.runOn(request, dispatcher, this)
                if (outcome === suspended) {
                    return suspended
                }
                outcome
            } else {
                result.getOrThrow()
            }
            DataSuccess((response as SourceProfileResponse).data)
        } catch (e: CancellationException) {
            throw e
        } catch (e: InterruptedException) {
            throw e
        } catch (e: Throwable) {
            DataFailure(e)
        }
    }
}
