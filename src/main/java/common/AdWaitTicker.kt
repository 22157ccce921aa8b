package common

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

/**
 * Emits the seconds waited for the first ad, one a second, until the wait is finished.
 */
class AdWaitTicker(private val isFinished: Ref.BooleanRef) : suspend (FlowCollector<Int>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Int>) {
        var second = 0
        while (!isFinished.element) {
            collector.emit(second++)
            delay(1000L)
        }
    }
}
