/*
 * Adapts a one-argument function into a lifecycle Observer. Its identity is tied to the function
 * it wraps.
 */
package app.core

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(val kind: Int, val function: Function1<Any?, Any?>) :
    Observer<Any?>, FunctionAdapter {
    /**
     * Any Observer that is also a FunctionAdapter counts as equal when its delegate equals this
     * one's. kind is never compared, so two wrappers around the same function match.
     */
    override fun equals(other: Any?): Boolean {
        return when (kind) {
            0 -> other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
            else -> other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
        }
    }

    override fun getFunctionDelegate(): Function<*> {
        return when (kind) {
            0 -> function
            else -> function
        }
    }

    /**
     * Hashes the delegate alone, which keeps it consistent with equals.
     */
    override fun hashCode(): Int {
        return when (kind) {
            0 -> getFunctionDelegate().hashCode()
            else -> getFunctionDelegate().hashCode()
        }
    }

    /**
     * Every kind forwards the value to the function in the same way.
     */
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> function.invoke(value)
            else -> function.invoke(value)
        }
    }
}
