/*
 * Runs a suspendable request for news related to one item, returning the content list wrapped in
 * SuccessResult or any caught error wrapped in Failure. invoke builds a fresh instance through
 * create with the same repository, id, query and language, then runs invokeSuspend. In state 0,
 * invokeSuspend builds GET parameters and hands a request object to withContext on the IO
 * dispatcher. If that call suspends, state 1 makes the next invokeSuspend skip straight to
 * unpacking the response it is given.
 */
package app.core

import com.weather.forecast.news.data.news.repo.NewsRemoteDataSource

import com.renrafen.lib.net.Method
import com.renrafen.lib.net.NetManager
import com.weather.forecast.news.data.news.model.NewsFeedResponse
import com.weather.forecast.news.data.news.repo.`NewsRemoteDataSource$fetchRelatedNews$2$invokeSuspend$lambda$0$$inlined$requestSync$default$1`
import java.util.concurrent.CancellationException
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2

class FetchRelatedNewsLambda(val repository: NewsRemoteDataSource, val newsId: String, val query: String, val language: String, completion: CoroutineContinuation<Any?>?) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    var state: Int = 0

    override fun create(o: Any?, completion: CoroutineContinuation<Any?>): CoroutineContinuation<Any?> {
        return FetchRelatedNewsLambda(repository, newsId, query, language, completion)
    }

    override fun invoke(o: Any?, o2: Any?): Any? {
        return (create(o, o2 as CoroutineContinuation<Any?>) as FetchRelatedNewsLambda).invokeSuspend(Unit)
    }

    public override fun invokeSuspend(o: Result<Any?>): Any? {
        var response = o
        // Only states 0 and 1 exist; any other value means the coroutine was resumed without first
        // being invoked.
        if (state != 0 && state != 1) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return try {
            if (state == 0) {
                val manager = NetManager.getInstance()
                val context = repository.context
                val url = repository.api.baseUrl as String
                val method = Method.GET
                val size = 10
                // The page size sent with every request is fixed at 10 results.
                val params = MapFactory.of<String, Any?>(Pair<String, Any?>("page_size", size),
                        Pair<String, Any?>("nid", newsId),
                        Pair<String, Any?>("q", query),
                        Pair<String, Any?>("language", language))

                val io = Dispatchers2.io

                val relatedNewsRequest = `NewsRemoteDataSource$fetchRelatedNews$2$invokeSuspend$lambda$0$$inlined$requestSync$default$1`(url, params, context, manager, method, true, null)
                // Set before the call so a resume after suspension skips request building and goes
                // straight to unpacking.
                state = 1
                response = CoroutineLauncher.withContext(relatedNewsRequest, io, this)
                // Suspended: resumed later with the response in state 1
                if (response === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }

            // A missing data field gives a null list inside SuccessResult rather than a failure; a
            // response of another type throws ClassCastException, which the last catch turns into
            // Failure.
            val dataList = (response as NewsFeedResponse).data?.content
            SuccessResult(dataList)
        } catch (e: CancellationException) {
            throw e
        } catch (e: InterruptedException) {
            throw e
        } catch (e: Throwable) {
            Failure(e)
        }
    }
}
