/*
 * Saves and restores the thread-context elements of a coroutine context. updateThreadContext
 * counts the elements by folding; it returns a marker when there are none and folds them into a
 * ThreadState when the count is an Int. Otherwise it updates one given element.
 * restoreThreadContext undoes whichever of these the returned state records.
 */
package app.core

import kotlin.coroutines.CoroutineContext

@JvmField
val noThreadElements = Symbol("NO_THREAD_ELEMENTS", 2)

@JvmField
val countAll = CountAllOperation.INSTANCE

@JvmField
val findOne = FindOneOperation.INSTANCE

@JvmField
val updateState = UpdateStateOperation.INSTANCE

fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {
    if (oldState === noThreadElements) return
    if (oldState !is ThreadState) {
        // A value that is not a ThreadState belongs to the single element found by folding with
        // findOne.
        val element = context.fold(null, findOne) as ThreadContextElement<Any?>
        element.restoreThreadContext(context, oldState)
        return
    }
    // Elements are restored in reverse order
    for (index in oldState.elements.size - 1 downTo 0) {
        val element = oldState.elements[index]!!
        (element as ThreadContextElement<Any?>).restoreThreadContext(context, oldState.values[index])
    }
}

fun countAll(context: CoroutineContext): Any {
    val count = context.fold(0, countAll)
    return count!!
}

fun updateThreadContext(context: CoroutineContext, oldState: Any?): Any? {
    val state = oldState ?: countAll(context)
    if (state === 0) {
        return noThreadElements
    }
    if (state is Int) {
        return context.fold(ThreadState(state, context), updateState)
    }
    return (state as ThreadContextElement<Any?>).updateThreadContext(context)
}
