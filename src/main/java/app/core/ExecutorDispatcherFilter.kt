package app.core

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ExecutorCoroutineDispatcher

/**
 * Picks the ExecutorCoroutineDispatcher out of a context element, and gives null for any other element.
 */
object ExecutorDispatcherFilter : Function1<CoroutineContext.Element, ExecutorCoroutineDispatcher?> {
    override fun invoke(element: CoroutineContext.Element): ExecutorCoroutineDispatcher? {
        return element as? ExecutorCoroutineDispatcher
    }
}
