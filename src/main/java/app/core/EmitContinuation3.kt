/*
 * Suspends while emitting null to the collector and returns the call's result.
 */
package app.core

class EmitContinuation3(
    private val collector: OnceFlowCollector,
) {

    suspend operator fun invoke(): Any? {
        return collector.emit(null)
    }
}
