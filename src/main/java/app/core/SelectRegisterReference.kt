@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

import kotlinx.coroutines.delay
import kotlinx.coroutines.selects.SelectImplementation
import kotlinx.coroutines.selects.SelectInstance

/**
 * Registers this timeout in [select]: a non-positive time completes the registration at once,
 * otherwise an [IndexedRunnable] is scheduled on the delay of the select's context.
 */
internal fun SelectTimeout.register(select: SelectInstance<*>, param: Any?) {
    val timeMillis = this.timeMillis
    // A zero or negative time completes immediately. Otherwise the action is scheduled on the
    // Delay of the select's own context, and the handle is stored on the select.
    if (timeMillis <= 0L) {
        (select as SelectImplementation<*>).x = Unit
    } else {
        val action = IndexedRunnable(17, select, this)
        select as SelectImplementation<*>
        val context = select.n
        select.v = context.delay.invokeOnTimeout(timeMillis, action, context)
    }
}
