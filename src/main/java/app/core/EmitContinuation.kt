@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

class EmitContinuation(val owner: WeatherUiCollector, continuation: kotlin.coroutines.Continuation<kotlin.Any?>?) :
    kotlin.coroutines.jvm.internal.ContinuationImpl(continuation) {
    var result: Any? = null
    var label = 0

    /**
     * Keeps the resumed value and re-enters emit with this continuation, so emit resumes from the
     * saved label.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // flag the continuation as resumed for the state machine in emit
        label = label or (Int.MIN_VALUE)
        return owner.emit(null, this)
    }
}
