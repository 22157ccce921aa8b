/*
 * Resumes MainViewModel.load after a suspension. invokeSuspend stores the incoming result and sets
 * the sign bit of label. It then calls load again, passing this same object, so viewModelRef,
 * result and label carry state from one call to the next.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

import com.weather.forecast.news.ui.MainViewModel
import kotlin.coroutines.jvm.internal.ContinuationImpl

class MainViewModelContinuation(private val viewModel: MainViewModel, completion: ContinuationImpl) : ContinuationImpl(
    completion
) {
    var viewModelRef: MainViewModel? = null
    var result: Result<Any?> = Result.success(null)
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Integer.MIN_VALUE
        return viewModel.load(this)
    }
}
