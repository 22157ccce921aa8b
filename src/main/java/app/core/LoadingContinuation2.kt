/*
 * Holds the paused state of LoadingViewModel.refreshNews between suspension points. When resumed,
 * it saves the incoming Result and calls refreshNews again, passing itself, so execution continues
 * from the stored label.
 */
package app.core

import com.weather.forecast.news.ui.LoadingViewModel
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
class LoadingContinuation2(
    val owner: LoadingViewModel,
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {
    var viewModel: LoadingViewModel? = null
    var items: MutableList<Any?>? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(params: Result<Any?>): Any? {
        result = params
        // Sign bit marks this call as a resumption of the suspended function
        label = label or Int.MIN_VALUE
        return LoadingViewModel.refreshNews(owner, this)
    }
}
