/*
 * Resumable callback that carries a coroutine context; resumeWith delivers either success or
 * failure.
 */
package app.core

import kotlin.coroutines.CoroutineContext

interface CoroutineContinuation<in T> {
    val context: CoroutineContext

    fun resumeWith(result: Result<T>)
}
