package app.core

import kotlin.coroutines.CoroutineContext

/**
 * Picks the ExecutorDispatcher out of a context element, and gives null for any other element.
 */
object ExecutorDispatcherFilter : Function1<CoroutineContext.Element, ExecutorDispatcher?> {
    override fun invoke(element: CoroutineContext.Element): ExecutorDispatcher? {
        return element as? ExecutorDispatcher
    }
}
