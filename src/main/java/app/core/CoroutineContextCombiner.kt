/*
 * Adds one element to a coroutine context, replacing any existing element that has the same key.
 */
package app.core

import kotlin.coroutines.CoroutineContext

class CoroutineContextCombiner() {
    operator fun invoke(context: CoroutineContext, element: CoroutineContext.Element): CoroutineContext {
        return context.plus(element)
    }
}
