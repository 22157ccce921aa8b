package app.core

import kotlin.jvm.internal.Ref

/**
 * Forwards values to [collector] and records any exception it throws in [reason] before rethrowing it.
 */
internal class ExceptionCatchingCollector(
    private val collector: FlowCollector<Any?>,
    private val reason: Ref.ObjectRef<Throwable?>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        try {
            collector.emit(value)
        } catch (e: Throwable) {
            // The exception is stored before rethrowing, so holders of reason see it after it
            // propagates.
            reason.element = e
            throw e
        }
    }
}
