/*
 * Holds coroutine context elements for serialization; readResolve folds them with plus, starting
 * from the empty context, into one combined context.
 */
package app.core

import java.io.Serializable
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

class CombinedContextHolder(
    @JvmField val elements: Array<CoroutineContext>,
) : Serializable {
    private fun readResolve(): Any = elements.fold(EmptyCoroutineContext, CoroutineContext::plus)

    companion object {
        private const val serialVersionUID: Long = 0
    }
}
